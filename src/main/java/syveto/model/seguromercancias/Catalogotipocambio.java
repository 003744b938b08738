package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Catalogotipocambio
 */

public class Catalogotipocambio implements GenericModel {
	/**
	 * Catalog row keyed by idtipocambio, which is 0 until assigned.
	 */
	private int idtipocambio;
	/**
	 * Unlike the other catalogs, criterio here is a double. It therefore defaults to 0.0 instead
	 * of null and has no "" fallback. Doubles hold most decimal fractions only approximately; for
	 * example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double criterio;
	private Date fechaalta;
	private Date horaalta;
	private int idpersonalalta;
	private Date fechamod;
	private Date horamod;
	private int idpersonalmod;

	public Catalogotipocambio() {
	}

	/**
	 * Sets only the key. criterio stays 0.0, which cannot be told apart from an explicitly stored
	 * zero.
	 */
	public Catalogotipocambio(int idtipocambio) {
		this();
		this.idtipocambio = idtipocambio;
	}

	public void setIdtipocambio(int idtipocambio) {
		this.idtipocambio = idtipocambio;
	}

	/**
	 * @param criterio
	 *            the criterio to set
	 */
	public void setCriterio(double criterio) {
		this.criterio = criterio;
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
	 * @param idpersonalalta
	 *            the idpersonalalta to set
	 */
	public void setIdpersonalalta(int idpersonalalta) {
		this.idpersonalalta = idpersonalalta;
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

	public int getIdtipocambio() {
		return this.idtipocambio;
	}

	/**
	 * @return the criterio
	 */
	public double getCriterio() {
		return criterio;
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
	 * @return the idpersonalalta
	 */
	public int getIdpersonalalta() {
		return idpersonalalta;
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
