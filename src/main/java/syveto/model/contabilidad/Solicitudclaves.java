package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Plain holder with no validation; every setter stores its argument as given. An unset int or
 * double field reads as 0, so 0 cannot be told apart from a value never set.
 */
public class Solicitudclaves implements GenericModel {
	private int idsolicitud;
	private int tipodocumento;
	private String cla_talon;
	private double importe;
	private String idoficina;
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private int idautorizo;
	private Date fechaautorizo;
	private Date horaautorizo;
	private String clave;
	private String motivo;
	private String idoficinadestino;
	private String observaciones;

	public Solicitudclaves() {
	}

	/**
	 * Delegates to the empty constructor, which sets nothing, so every field except idsolicitud
	 * keeps its default.
	 */
	public Solicitudclaves(int idsolicitud) {

		this();

		this.idsolicitud = idsolicitud;

	}

	/**
	 * @param idsolicitud
	 *            the idsolicitud to set
	 */
	public void setIdsolicitud(int idsolicitud) {
		this.idsolicitud = idsolicitud;
	}

	/**
	 * @param tipodocumento
	 *            the tipodocumento to set
	 */
	public void setTipodocumento(int tipodocumento) {
		this.tipodocumento = tipodocumento;
	}

	/**
	 * @param cla_talon
	 *            the cla_talon to set
	 */
	public void setCla_talon(String cla_talon) {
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
	 * @param idoficina
	 *            the idoficina to set
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * @param estatus
	 *            the estatus to set
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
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
	 * @param idautorizo
	 *            the idautorizo to set
	 */
	public void setIdautorizo(int idautorizo) {
		this.idautorizo = idautorizo;
	}

	/**
	 * @param fechaautorizo
	 *            the fechaautorizo to set
	 */
	public void setFechaautorizo(Date fechaautorizo) {
		this.fechaautorizo = fechaautorizo;
	}

	/**
	 * @param horaautorizo
	 *            the horaautorizo to set
	 */
	public void setHoraautorizo(Date horaautorizo) {
		this.horaautorizo = horaautorizo;
	}

	/**
	 * @param clave
	 *            the clave to set
	 */
	public void setClave(String clave) {
		this.clave = clave;
	}

	/**
	 * @param motivo
	 *            the motivo to set
	 */
	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	/**
	 * @param idoficinadestino
	 *            the idoficinadestino to set
	 */
	public void setIdoficinadestino(String idoficinadestino) {
		this.idoficinadestino = idoficinadestino;
	}

	/**
	 * @param observaciones
	 *            the observaciones to set
	 */
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	/**
	 * @return the idsolicitud
	 */
	public int getIdsolicitud() {
		return idsolicitud;
	}

	/**
	 * @return the tipodocumento
	 */
	public int getTipodocumento() {
		return tipodocumento;
	}

	/**
	 * @return the cla_talon
	 */
	public String getCla_talon() {
		// Null is reported as an empty string, so callers never get null here but cannot tell an
		// unset cla_talon from one set to "". This cla_talon is text, unlike the long cla_talon of
		// Tafeab and Talon_ajuste, and Long.parseLong("") throws NumberFormatException.
		if (this.cla_talon == null) {
			return "";
		}
		return cla_talon;
	}

	/**
	 * @return the importe
	 */
	public double getImporte() {
		// importe is a binary double; 0.1 + 0.2 yields 0.30000000000000004, so totals built from
		// it may not compare equal to decimal amounts.
		return importe;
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
	 * @return the estatus
	 */
	public int getEstatus() {
		return estatus;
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
		// The stored Date is returned itself, not a copy. java.util.Date is mutable, so changing
		// the result changes this object; the other Date getters behave the same.
		return fecha;
	}

	/**
	 * @return the hora
	 */
	public Date getHora() {
		return hora;
	}

	/**
	 * @return the idautorizo
	 */
	public int getIdautorizo() {
		return idautorizo;
	}

	/**
	 * @return the fechaautorizo
	 */
	public Date getFechaautorizo() {
		return fechaautorizo;
	}

	/**
	 * @return the horaautorizo
	 */
	public Date getHoraautorizo() {
		return horaautorizo;
	}

	/**
	 * @return the clave
	 */
	public String getClave() {
		if (this.clave == null) {
			return "";
		}
		return clave;
	}

	/**
	 * @return the motivo
	 */
	public String getMotivo() {
		if (this.motivo == null) {
			return "";
		}
		return motivo;
	}

	/**
	 * @return the idoficinadestino
	 */
	public String getIdoficinadestino() {
		if (this.idoficinadestino == null) {
			return "";
		}
		return idoficinadestino;
	}

	/**
	 * @return the observaciones
	 */
	public String getObservaciones() {
		if (this.observaciones == null) {
			return "";
		}
		return observaciones;
	}

}
