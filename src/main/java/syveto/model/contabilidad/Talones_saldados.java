package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Talones_saldados implements GenericModel {
	private long no_talon;
	private String idoficina;
	private Date fechamod;
	private Date horamod;
	/**
	 * abono and importe are independent doubles, and nothing here keeps any relation between them.
	 * Their difference carries floating-point error; for example, 0.3 - 0.1 gives
	 * 0.19999999999999998.
	 */
	private double abono;
	private double importe;
	private int idpersonal;

	public Talones_saldados() {
	}

	/**
	 * abono, importe and idpersonal are not parameters, so they stay 0 until set.
	 */
	public Talones_saldados(long no_talon, String idoficina, Date fechamod,
			Date horamod) {

		this();

		this.no_talon = no_talon;
		this.idoficina = idoficina;
		this.fechamod = fechamod;
		this.horamod = horamod;

	}

	/**
	 * @param no_talon
	 *            the no_talon to set
	 */
	public void setNo_talon(long no_talon) {
		this.no_talon = no_talon;
	}

	/**
	 * @param idoficina
	 *            the idoficina to set
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * @param fechamod
	 *            the fechamod to set
	 */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	/**
	 * @param horamod
	 *            the horamod to set
	 */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	/**
	 * @param abono
	 *            the abono to set
	 */
	public void setAbono(double abono) {
		this.abono = abono;
	}

	/**
	 * @param importe
	 *            the importe to set
	 */
	public void setImporte(double importe) {
		this.importe = importe;
	}

	/**
	 * @param idpersonal
	 *            the idpersonal to set
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * @return the no_talon
	 */
	public long getNo_talon() {
		return no_talon;
	}

	/**
	 * @return the idoficina
	 */
	public String getIdoficina() {
		if (this.idoficina == null) {
			return "";
		}
		return idoficina;
	}

	/**
	 * @return the fechamod
	 */
	public Date getFechamod() {
		// Returns the stored Date itself, so callers that modify it alter this record's fechamod.
		return fechamod;
	}

	/**
	 * @return the horamod
	 */
	public Date getHoramod() {
		return horamod;
	}

	/**
	 * @return the abono
	 */
	public double getAbono() {
		return abono;
	}

	/**
	 * @return the importe
	 */
	public double getImporte() {
		return importe;
	}

	/**
	 * @return the idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}

}
