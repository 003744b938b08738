/*
 * Holds one record as plain mutable state: an int id, a name, a status, observations, a staff id
 * and two Date values, each with a direct getter and setter. Fields never set stay 0 or null. Only
 * the two String getters replace null with "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipotalon implements GenericModel{
	private int		idtipotalon;
	private String	nombre;
	private int		estatus;
	private String	observaciones;
	private int 	idpersonal;
	private Date	fechamod;
	private Date	horamod;

	public Tipotalon(){
		
	}
	/**
	 * Sets only the id after the empty constructor, so the other fields stay at their defaults.
	 */
	public Tipotalon(int idtipotalon){
		this();
		this.idtipotalon=idtipotalon;
	}
	public void setIdtipotalon(int idtipotalon) {
		this.idtipotalon = idtipotalon;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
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
	public int getIdtipotalon() {
		return this.idtipotalon;
	}
	public String getNombre() {
		if(nombre==null) return "";
		return this.nombre;
	}
	public int getEstatus() {
		return this.estatus;
	}
	public String getObservaciones() {
		// Null observations read back as "", so callers can print or concatenate them without a
		// null check.
		if(observaciones==null) return "";
		return this.observaciones;
	}
	public int getIdpersonal() {
		return this.idpersonal;
	}
	public Date getFechamod() {
		return this.fechamod;
	}
	public Date getHoramod() {
		return this.horamod;
	}

	
}
