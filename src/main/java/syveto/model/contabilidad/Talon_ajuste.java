package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Apart from what the constructor sets, every field starts at 0 or null, and the String getters
 * report null as "". No setter checks its input.
 */
public class Talon_ajuste implements GenericModel {
	private long no_documento;
	private long cla_talon;
	/**
	 * importe is a double, so amounts like 0.1 are held only approximately; adding 0.1 ten times
	 * gives 0.9999999999999999, not 1.0.
	 */
	private double importe;
	private long no_depo;
	private String idvale;
	private int num_conci;
	private String idoficina;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private String no_guia;

	public Talon_ajuste() {
	}

	/**
	 * Sets only cla_talon; no_documento, no_depo and num_conci stay 0, and the getters return that
	 * 0 unchanged.
	 */
	public Talon_ajuste(long cla_talon) {

		this();

		this.cla_talon = cla_talon;

	}

	/**
	 * @param no_documento
	 *            the no_documento to set
	 */
	public void setNo_documento(long no_documento) {
		this.no_documento = no_documento;
	}

	/**
	 * @param cla_talon
	 *            the cla_talon to set
	 */
	public void setCla_talon(long cla_talon) {
		this.cla_talon = cla_talon;
	}

	/**
	 * @param importe
	 *            the importe to set
	 */
	public void setImporte(double importe) {
		this.importe = importe;
	}

	/**
	 * @param no_depo
	 *            the no_depo to set
	 */
	public void setNo_depo(long no_depo) {
		this.no_depo = no_depo;
	}

	/**
	 * @param idvale
	 *            the idvale to set
	 */
	public void setIdvale(String idvale) {
		this.idvale = idvale;
	}

	/**
	 * @param num_conci
	 *            the num_conci to set
	 */
	public void setNum_conci(int num_conci) {
		this.num_conci = num_conci;
	}

	/**
	 * @param idoficina
	 *            the idoficina to set
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * @param idpersonal
	 *            the idpersonal to set
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * @param fecha
	 *            the fecha to set
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	/**
	 * @param hora
	 *            the hora to set
	 */
	public void setHora(Date hora) {
		this.hora = hora;
	}

	/**
	 * @param no_guia
	 *            the no_guia to set
	 */
	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}

	/**
	 * @return the no_documento
	 */
	public long getNo_documento() {
		return no_documento;
	}

	/**
	 * @return the cla_talon
	 */
	public long getCla_talon() {
		return cla_talon;
	}

	/**
	 * @return the importe
	 */
	public double getImporte() {
		return importe;
	}

	/**
	 * @return the no_depo
	 */
	public long getNo_depo() {
		return no_depo;
	}

	/**
	 * @return the idvale
	 */
	public String getIdvale() {
		// A null idvale and an empty one both read as "", so isEmpty() on the result covers both
		// cases.
		if (this.idvale == null) {
			return "";
		}
		return idvale;
	}

	/**
	 * @return the num_conci
	 */
	public int getNum_conci() {
		return num_conci;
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
	 * @return the idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * @return the fecha
	 */
	public Date getFecha() {
		return fecha;
	}

	/**
	 * @return the hora
	 */
	public Date getHora() {
		return hora;
	}

	/**
	 * @return the no_guia
	 */
	public String getNo_guia() {
		// no_guia is text, not a number like cla_talon; its getter likewise returns "" instead of
		// null.
		if (this.no_guia == null) {
			return "";
		}
		return no_guia;
	}

}
