/*
 * Mutable holder keyed by idcortina, with plain setters and getters; only getNombre guards against
 * null, returning an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Cortinas implements GenericModel {
	private int idcortina;
	/**
	 * tipo and estatus are raw int codes with no range check, so any int is accepted and returned
	 * unchanged.
	 */
	private int tipo;
	private String nombre;
	private int estatus;
	private int idpersonal;
	/**
	 * A single Date holds both the date and the time here, unlike the models that split them into
	 * two fields.
	 */
	private Date fechahoramod;

	public Cortinas() {
	}

	public Cortinas(int idcortina) {
		this();
		this.idcortina = idcortina;
	}

	public void setIdcortina(int idcortina) {
		this.idcortina = idcortina;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechahoramod(Date fechahoramod) {
		this.fechahoramod = fechahoramod;
	}

	public int getIdcortina() {
		return this.idcortina;
	}

	public int getTipo() {
		return this.tipo;
	}

	public String getNombre() {
		return null == nombre ? "" : nombre;
	}

	public int getEstatus() {
		return this.estatus;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public Date getFechahoramod() {
		return this.fechahoramod;
	}
}
