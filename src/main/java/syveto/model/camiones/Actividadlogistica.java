/*
 * Carries one row of values through private fields with setters and getters, and can be passed as
 * a GenericModel. idactividad is a long while idpersonal and prioridad are ints, so callers must
 * pass matching types.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Actividadlogistica implements GenericModel {
	
	private long idactividad;
	private String nombre;
	private int prioridad;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	
	
	public Actividadlogistica(){
		
	}
	
	/**
	 * Sets idactividad after the empty constructor; nombre stays null until setNombre runs.
	 */
	public Actividadlogistica(long idactividad){
		this();
		this.idactividad=idactividad;
	}
	
	public void setIdactividad(long idactividad){
		this.idactividad=idactividad;
	}
	
	public void setNombre(String nombre){
		this.nombre=nombre;
	}
	
	public void setPrioridad(int prioridad){
		this.prioridad=prioridad;
	}
	
	public void setEstatus(int estatus){
		this.estatus=estatus;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}
	
	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}
	
	public long getIdactividad(){
		return this.idactividad;
	}
	
	public String getNombre(){
		// Returns "" for null, so a caller cannot tell an unset nombre from a blank one.
		if(this.nombre==null)return "";
		return this.nombre;
	}
	
	public int getPrioridad(){
		return this.prioridad;
	}
	
	public int getEstatus(){
		return this.estatus;
	}
	
	public int getIdpersonal(){
		return this.idpersonal;
	}
	
	public Date getFechamod(){
		return this.fechamod;
	}

}
