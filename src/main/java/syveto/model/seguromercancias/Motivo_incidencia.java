/*
 * Mutable record of seven fields implementing GenericModel, built only through the implicit
 * no-argument constructor and setters. Its two String getters turn a null field into an empty
 * string, while int getters return 0 and the Date getter returns null for fields never set.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivo_incidencia implements GenericModel {

	private int idmotivo_incidencia;
	private int idtipo_incidencia;
	private String nombre;
	private String descripcionmotivo;
	private int estatus;
	private int idpersonal;
	private Date fechahoramod;

	public void setIdmotivo_incidencia(int idmotivo_incidencia) {
		this.idmotivo_incidencia = idmotivo_incidencia;
	}

	public void setIdtipo_incidencia(int idtipo_incidencia) {
		this.idtipo_incidencia = idtipo_incidencia;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setDescripcionmotivo(String descripcionmotivo) {
		this.descripcionmotivo = descripcionmotivo;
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

	public int getIdmotivo_incidencia() {
		return idmotivo_incidencia;
	}

	public int getIdtipo_incidencia() {
		return idtipo_incidencia;
	}

	/**
	 * Callers can use the result without a null check: before setNombre is called, or after
	 * setNombre(null), this returns "".
	 */
	public String getNombre() {
		if (this.nombre == null)
			return "";
		return this.nombre;
	}

	public String getDescripcionmotivo() {
		if (this.descripcionmotivo == null)
			return "";
		return this.descripcionmotivo;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechahoramod() {
		return fechahoramod;
	}
}
