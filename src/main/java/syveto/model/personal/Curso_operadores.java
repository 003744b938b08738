/*
 * Holds one row keyed by idoperador, with an int estatus, a fechaalta date and an
 * idpersonal_modifica id, all read and written through plain setters and getters.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Curso_operadores implements GenericModel {
	private int idoperador;
	private int estatus;
	private Date fechaalta;
	private int idpersonal_modifica;

	public Curso_operadores() {
		super();
	}

	public Curso_operadores(int idoperador) {
		this();
		this.idoperador = idoperador;
	}

	public void setIdoperador(int _idoperador) {
		this.idoperador = _idoperador;
	}

	public void setEstatus(int _estatus) {
		this.estatus = _estatus;
	}

	public void setFechaalta(Date _fechaalta) {
		this.fechaalta = _fechaalta;
	}

	public void setIdpersonal_modifica(int _idpersonal_modifica) {
		this.idpersonal_modifica = _idpersonal_modifica;
	}

	public int getIdoperador() {
		return this.idoperador;
	}

	public int getEstatus() {
		return this.estatus;
	}

	/**
	 * Returns the same Date object that was stored, not a copy, so a caller that changes it also
	 * changes this field; it is null until set.
	 */
	public Date getFechaalta() {
		return this.fechaalta;
	}

	public int getIdpersonal_modifica() {
		return this.idpersonal_modifica;
	}

}
