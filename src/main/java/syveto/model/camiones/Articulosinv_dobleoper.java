/*
 * Stores one record's values in private fields with setters and getters, usable as a GenericModel.
 * The date and the time of the last change are kept in two separate Date fields, fechamod and
 * horamod.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Articulosinv_dobleoper implements GenericModel {
	
	private int idcatalogo;
	private String nombre;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	
	public Articulosinv_dobleoper(){
		
	}
	
	/**
	 * Sets idcatalogo after the empty constructor; the other fields stay 0 or null, and getNombre
	 * reports a null nombre as "".
	 */
	public Articulosinv_dobleoper(int idcatalogo){
		this();
		this.idcatalogo=idcatalogo;
	}
	
	public void setIdcatalogo(int idcatalogo){
		this.idcatalogo=idcatalogo;
	}
	
	public void setNombre(String nombre){
		this.nombre=nombre;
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
	
	public void setHoramod(Date horamod){
		this.horamod=horamod;
	}
	
	public int getIdcatalogo(){
		return this.idcatalogo;
	}
	
	public String getNombre(){
		if(this.nombre==null)return "";
		return this.nombre;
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
	
	public Date getHoramod(){
		return this.horamod;
	}

}
