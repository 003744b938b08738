package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Catalogotipocambiohistorico
 */

public class Catalogotipocambiohistorico implements GenericModel {
	/**
	 * Row keyed by idtipocambioh that holds only creation fields, so there are no modification
	 * fields to keep in step.
	 */
	private int idtipocambioh;
	/**
	 * A double with no null state, so an unset value reads back as 0.0.
	 */
	private double criterio;
	private Date fechaalta;
	private Date horaalta;
	private int idpersonalalta;

	public Catalogotipocambiohistorico() {
	}

	/**
	 * Sets only the key. The Date fields stay null and the other numbers stay 0.
	 */
	public Catalogotipocambiohistorico(int idtipocambioh) {
		this();
		this.idtipocambioh = idtipocambioh;
	}

	public void setIdtipocambioh(int idtipocambioh) {
		this.idtipocambioh = idtipocambioh;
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

	public int getIdtipocambioh() {
		return this.idtipocambioh;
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

}
