package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Catalogomotivosprofeco
 */

public class Catalogomotivosprofeco implements GenericModel {
	/**
	 * Catalog row keyed by idmotivoprofeco, which is 0 until assigned. It has the same field set
	 * as Catalogofijacion, and its String getters never return null.
	 */
	private int idmotivoprofeco;
	private String criterio;
	/**
	 * Stored as given with no range check; defaults to 0.
	 */
	private int estatus;
	private int idpersonalalta;
	/**
	 * Date setters keep the caller's Date object, so later changes to that object show through the
	 * getters.
	 */
	private Date fechaalta;
	private Date horaalta;
	private Date fechamod;
	private Date horamod;
	private int idpersonalmod;

	public Catalogomotivosprofeco() {
	}

	/**
	 * Sets only the key. criterio reads back as "" and the int fields as 0.
	 */
	public Catalogomotivosprofeco(int idmotivoprofeco) {
		this();
		this.idmotivoprofeco = idmotivoprofeco;
	}

	public void setIdmotivoprofeco(int idmotivoprofeco) {
		this.idmotivoprofeco = idmotivoprofeco;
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

	public int getIdmotivoprofeco() {
		return this.idmotivoprofeco;
	}

	/**
	 * @return the criterio
	 */
	public String getCriterio() {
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
