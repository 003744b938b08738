package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Catalogodocumentostraslado
 */

public class Catalogodocumentostraslado implements GenericModel {
	/**
	 * Catalog row keyed by iddocumentotraslado, which stays 0 until a constructor or setter
	 * assigns it. String getters never return null. Date getters and setters pass along the same
	 * Date object, so a later change to that object shows up here.
	 */
	private int iddocumentotraslado;
	private String tipomercancia;
	private String documento;
	private String descripcion;
	/**
	 * Creation date and creation time are kept in separate Date fields. Nothing here checks that
	 * they agree, and both stay null until set.
	 */
	private Date fechaalta;
	private Date horaalta;
	private int idpersonalalta;
	private Date fechamod;
	private Date horamod;
	private int idpersonalmod;

	public Catalogodocumentostraslado() {
	}

	/**
	 * Sets only the key. Every other field keeps its default of 0 or null.
	 */
	public Catalogodocumentostraslado(int iddocumentotraslado) {
		this();
		this.iddocumentotraslado = iddocumentotraslado;
	}

	public void setIddocumentotraslado(int iddocumentotraslado) {
		this.iddocumentotraslado = iddocumentotraslado;
	}

	/**
	 * @param tipomercancia
	 *            the tipomercancia to set
	 */
	public void setTipomercancia(String tipomercancia) {
		this.tipomercancia = tipomercancia;
	}

	/**
	 * @param documento
	 *            the documento to set
	 */
	public void setDocumento(String documento) {
		this.documento = documento;
	}

	/**
	 * @param descripcion
	 *            the descripcion to set
	 */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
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

	public int getIddocumentotraslado() {
		return this.iddocumentotraslado;
	}

	/**
	 * Returns "" for null, so callers cannot tell an unset value from an empty one. The other
	 * String getters follow the same rule.
	 */
	public String getTipomercancia() {
		if (tipomercancia == null)
			return "";
		else
			return tipomercancia;
	}

	public String getDocumento() {
		if (documento == null)
			return "";
		else
			return documento;
	}

	public String getDescripcion() {
		if (descripcion == null)
			return "";
		else
			return descripcion;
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
