package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Catalogofijacion
 */

public class Catalogofijacion implements GenericModel {
	/**
	 * Catalog row keyed by idfijacion, which is 0 until assigned. String getters never return
	 * null, and the Date fields hold the caller's own Date object.
	 */
	private int idfijacion;
	private String criterio;
	/**
	 * Stored as given, with no range of values enforced here.
	 */
	private int estatus;
	private int idpersonalalta;
	private Date fechaalta;
	private Date horaalta;
	private Date fechamod;
	private Date horamod;
	private int idpersonalmod;

	public Catalogofijacion() {
	}

	/**
	 * Sets only the key. criterio stays null, which getCriterio reports as "", and the int fields
	 * stay 0.
	 */
	public Catalogofijacion(int idfijacion) {
		this();
		this.idfijacion = idfijacion;
	}

	public void setIdfijacion(int idfijacion) {
		this.idfijacion = idfijacion;
	}

	/**
	 * @param criterio
	 *            the criterio to set
	 */
	public void setCriterio(String criterio) {
		this.criterio = criterio;
	}

	/**
	 * @param estatus
	 *            the estatus to set
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	/**
	 * @param idpersonalalta
	 *            the idpersonalalta to set
	 */
	public void setIdpersonalalta(int idpersonalalta) {
		this.idpersonalalta = idpersonalalta;
	}

	/**
	 * @param fechaalta
	 *            the fechaalta to set
	 */
	public void setFechaalta(Date fechaalta) {
		this.fechaalta = fechaalta;
	}

	/**
	 * @param horaalta
	 *            the horaalta to set
	 */
	public void setHoraalta(Date horaalta) {
		this.horaalta = horaalta;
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
	 * @param idpersonalmod
	 *            the idpersonalmod to set
	 */
	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}

	public int getIdfijacion() {
		return this.idfijacion;
	}

	/**
	 * @return the criterio
	 */
	public String getCriterio() {
		// Null becomes "", so an unset criterio and an empty one look the same to callers.
		if (criterio == null)
			return "";
		else
			return criterio;
	}

	/**
	 * @return the estatus
	 */
	public int getEstatus() {
		return estatus;
	}

	/**
	 * @return the idpersonalalta
	 */
	public int getIdpersonalalta() {
		return idpersonalalta;
	}

	/**
	 * @return the fechaalta
	 */
	public Date getFechaalta() {
		return fechaalta;
	}

	/**
	 * @return the horaalta
	 */
	public Date getHoraalta() {
		return horaalta;
	}

	/**
	 * @return the fechamod
	 */
	public Date getFechamod() {
		return fechamod;
	}

	/**
	 * @return the horamod
	 */
	public Date getHoramod() {
		return horamod;
	}

	/**
	 * @return the idpersonalmod
	 */
	public int getIdpersonalmod() {
		return idpersonalmod;
	}

}
