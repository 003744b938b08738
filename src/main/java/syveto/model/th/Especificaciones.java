/*
 * Holds one record with an id, a text, a person id, a status code and separate date and time
 * values, all written through setters and read back through getters. Nothing is computed or
 * checked. The text getter returns an empty string instead of null, so callers can use it without
 * a null check.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Especificaciones implements GenericModel {

	private int idespecificacion;
	private String especificacion;
	private int idpersonal;
	private int estatus;
	private Date fecha;
	private Date hora;
	public Especificaciones(){
		
	}
	/**
	 * Sets only the id; every other field keeps its Java default (0 or null) until its setter
	 * runs.
	 */
	public Especificaciones(int pidespecificacion){
		this();
		this.idespecificacion=pidespecificacion;
	}
	public void setIdespecificacion(int pidespecificacion){
		this.idespecificacion=pidespecificacion;
	}
	public void setEspecificacion(String pespecificacion){
		this.especificacion=pespecificacion;
	}
	public void setIdpersonal(int pidpersonal){
		this.idpersonal=pidpersonal;
	}
	public void setEstatus(int pestatus){
		this.estatus=pestatus;
	}
	public void setFecha(Date pfecha){
		this.fecha=pfecha;
	}
	public void setHora(Date phora){
		this.hora=phora;
	}
	public int getIdespecificacion(){
		return idespecificacion;
	}
	public String getEspecificacion(){
		if(this.especificacion==null)
			return "";
		return especificacion;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
	public int getEstatus(){
		return estatus;
	}
	public Date getFecha(){
		return fecha;
	}
	public Date getHora(){
		return hora;
	}
}
