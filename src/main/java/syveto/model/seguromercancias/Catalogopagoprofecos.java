package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Catalogopagoprofecos
 */

public class Catalogopagoprofecos implements GenericModel {
	/**
	 * Catalog row keyed by idpagoprofeco. The modification fields are declared in the order
	 * idpersonalmod, fechamod, horamod; this is only declaration order and does not change
	 * behavior.
	 */
	private int idpagoprofeco;
	private String criterio;
	/**
	 * Stored exactly as given. No format check is made here, and null reads back as "".
	 */
	private String email;
	private int idpersonalalta;
	private Date fechaalta;
	private Date horaalta;
	private int idpersonalmod;
	private Date fechamod;
	private Date horamod;

	public Catalogopagoprofecos() {
	}

	/**
	 * Sets only the key. criterio and email read back as "" until they are set.
	 */
	public Catalogopagoprofecos(int idpagoprofeco) {
		this();
		this.idpagoprofeco = idpagoprofeco;
	}

	public void setIdpagoprofeco(int idpagoprofeco) {
		this.idpagoprofeco = idpagoprofeco;
	}

	/**
	 * @param criterio
	 *            the criterio to set
	 */
	public void setCriterio(String criterio) {
		this.criterio = criterio;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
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
	 * @param idpersonalmod
	 *            the idpersonalmod to set
	 */
	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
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

	public int getIdpagoprofeco() {
		return this.idpagoprofeco;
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
	 * @return the email
	 */
	public String getEmail() {
		// Null and "" both return "", so this getter cannot show whether an address was ever set.
		if (email == null)
			return "";
		else
			return email;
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
	 * @return the idpersonalmod
	 */
	public int getIdpersonalmod() {
		return idpersonalmod;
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

}
