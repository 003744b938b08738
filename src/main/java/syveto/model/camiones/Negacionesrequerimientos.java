/*
 * Mutable record of an int key, descripcion, an int estatus, idpersonal, and fechamod and horamod
 * as separate Date fields. getDescripcion returns "" for null, and the other getters return their
 * fields as stored.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Negacionesrequerimientos implements GenericModel {

	private int idnegacion;
	private String descripcion;
	/**
	 * No allowed values are checked, so any int is stored.
	 */
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	
	public Negacionesrequerimientos() {
		super();
	}


	/**
	 * Sets only idnegacion. For example, new Negacionesrequerimientos(3) has estatus 0,
	 * getDescripcion() returns "" and getFechamod() returns null.
	 */
	public Negacionesrequerimientos(int idnegacion) {
		this();
		
		this.idnegacion = idnegacion;
	}


	public void setIdnegacion(int idnegacion) {
		this.idnegacion = idnegacion;
	}


	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}


	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}


	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}


	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}


	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}


	public int getIdnegacion() {
		return idnegacion;
	}


	public String getDescripcion() {
		if (descripcion == null) return "";
		return descripcion;
	}


	public int getEstatus() {
		return estatus;
	}


	public int getIdpersonal() {
		return idpersonal;
	}


	public Date getFechamod() {
		return fechamod;
	}


	public Date getHoramod() {
		return horamod;
	}
}
