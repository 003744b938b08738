package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Catalogoincidencias
 */

public class Catalogoincidencias implements GenericModel {
	/**
	 * Catalog row keyed by idincidencia. It keeps a single idpersonal and only the modification
	 * date and time, with no creation fields.
	 */
	private int idincidencia;
	private String nombre;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Catalogoincidencias() {
	}

	/**
	 * Sets only the key. nombre reads back as "" and estatus as 0 until they are set.
	 */
	public Catalogoincidencias(int idincidencia) {
		this();
		this.idincidencia = idincidencia;
	}

	public void setIdincidencia(int idincidencia) {
		this.idincidencia = idincidencia;
	}

	/**
	 * @param nombre
	 *            the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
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

	public int getIdincidencia() {
		return this.idincidencia;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() {
		if (nombre == null)
			return "";
		else
			return nombre;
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
