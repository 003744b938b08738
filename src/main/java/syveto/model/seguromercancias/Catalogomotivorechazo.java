package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Catalogomotivorechazo
 */

public class Catalogomotivorechazo implements GenericModel {
	/**
	 * Catalog row keyed by idmotivorechazo, which is 0 until assigned. Both criterio and
	 * fundamento read back as "" when null, so an unset text and an empty one cannot be told
	 * apart.
	 */
	private int idmotivorechazo;
	private String criterio;
	private String fundamento;
	/**
	 * Any int is accepted, and no range of estatus values is enforced here.
	 */
	private int estatus;
	private int idpersonalalta;
	/**
	 * Creation and modification each split date and time into two Date fields. These are stored as
	 * given and never compared.
	 */
	private Date fechaalta;
	private Date horaalta;
	private Date fechamod;
	private Date horamod;
	private int idpersonalmod;

	public Catalogomotivorechazo() {
	}

	/**
	 * Sets only the key. The remaining fields keep their defaults of 0 or null.
	 */
	public Catalogomotivorechazo(int idmotivorechazo) {
		this();
		this.idmotivorechazo = idmotivorechazo;
	}

	public void setIdmotivorechazo(int idmotivorechazo) {
		this.idmotivorechazo = idmotivorechazo;
	}

	/**
	 * @param criterio
	 *            the criterio to set
	 */
	public void setCriterio(String criterio) {
		this.criterio = criterio;
	}

	/**
	 * @param fundamento
	 *            the fundamento to set
	 */
	public void setFundamento(String fundamento) {
		this.fundamento = fundamento;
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

	public int getIdmotivorechazo() {
		return this.idmotivorechazo;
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
	 * @return the fundamento
	 */
	public String getFundamento() {
		if (fundamento == null)
			return "";
		else
			return fundamento;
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
