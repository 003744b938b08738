/*
 * Carries one record as a mutable bean: an int id, a name, an int status, an int personnel id and
 * a single Date holding date and time together, filled through setters and read back through
 * getters.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipo_incidencia implements GenericModel {
	private int idtipo_incidencia; 
	private String nombre; 
	private int estatus;
	private int idpersonal; 
	private Date fechahoramod; 
	
	public Tipo_incidencia() { }

	/**
	 * Only the id is set; the other fields keep Java defaults (0 or null) until their setters run.
	 */
	public Tipo_incidencia(int idtipo_incidencia) {
		this();
		this.idtipo_incidencia = idtipo_incidencia;
	}

	public void setIdtipo_incidencia(int idtipo_incidencia) {
		this.idtipo_incidencia = idtipo_incidencia;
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

	public int getIdtipo_incidencia() {
		return idtipo_incidencia;
	}

	/**
	 * A null name comes back as an empty string, while getFechahoramod still returns null when
	 * unset.
	 */
	public String getNombre() {
		if(nombre == null)
			return "";
		return nombre;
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
