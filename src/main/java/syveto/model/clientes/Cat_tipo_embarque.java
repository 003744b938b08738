/*
 * Holds one catalog entry: an id, an integer tipo_embarque code, a descripcion text, and the
 * modifier's id with a date and time. Accessors copy values straight in and out, and only
 * descripcion is null-guarded on read.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Cat_tipo_embarque implements GenericModel {

	private int idcat_tipo;

	private int tipo_embarque;

	private java.lang.String descripcion;

	private int idpersonal;

	private java.util.Date fechamod;

	private java.util.Date horamod;

	// ********************************************* CONSTRUCTORES
	public Cat_tipo_embarque() {
	}

	/**
	 * Sets only the id, leaving tipo_embarque and idpersonal at 0 and the text and dates at null.
	 */
	public Cat_tipo_embarque(int idcat_tipo) {
		this();
		this.idcat_tipo = idcat_tipo;
	}

	// ********************************************* SETTES
	public void setIdcat_tipo(int idcat_tipo) {
		this.idcat_tipo = idcat_tipo;
	}

	public void setTipo_embarque(int tipo_embarque) {
		this.tipo_embarque = tipo_embarque;
	}

	public void setDescripcion(java.lang.String descripcion) {
		this.descripcion = descripcion;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(java.util.Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod) {
		this.horamod = horamod;
	}

	// ********************************************* GETTERS
	public int getIdcat_tipo() {
		return idcat_tipo;
	}

	public int getTipo_embarque() {
		return tipo_embarque;
	}

	public java.lang.String getDescripcion() {
		// An unset or null descripcion reads as an empty string, so display code needs no null
		// check; the date getters have no such fallback.
		if (descripcion == null) {
			return "";
		}
		return descripcion;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public java.util.Date getFechamod() {
		return fechamod;
	}

	public java.util.Date getHoramod() {
		return horamod;
	}

}
