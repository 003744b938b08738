/*
 * Holds one activity, identified by a long idactividad, with nombre, prioridad, estatus,
 * idpersonal and fechamod, as a mutable GenericModel bean. Only getNombre changes the stored
 * value: it turns null into an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Circuitosactividad implements GenericModel {
	
	public Circuitosactividad() {};
	
	/**
	 * Takes a long, so ids larger than the int range are allowed. The other fields keep 0 or null
	 * until set.
	 */
	public Circuitosactividad(long idactividad) {
		this();
		
		this.idactividad = idactividad;
	};
	
	
	
	
	// PROPIEDADES DE LA TABLA
	
	private long idactividad;
	private String nombre;
	private int prioridad;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	
	
	
	
	// SETTERS
	
	public void setIdactividad(long idactividad) {
		this.idactividad = idactividad;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public void setPrioridad(int prioridad) {
		this.prioridad = prioridad;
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
	
	
	
	
	// GETTERS
	
	public long getIdactividad() {
		return this.idactividad;
	}
	
	public String getNombre() {
		if(this.nombre == null)
			return "";
		return this.nombre;
	}
	
	public int getPrioridad() {
		return this.prioridad;
	}
	
	public int getEstatus() {
		return this.estatus;
	}
	
	public int getIdpersonal() {
		return this.idpersonal;
	}
	
	/**
	 * Returns the stored Date reference, which is null if setFechamod was never called.
	 */
	public Date getFechamod() {
		return this.fechamod;
	}
}
