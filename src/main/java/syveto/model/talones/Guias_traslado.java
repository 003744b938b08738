/*
 * Data holder for a guide number, the tabla value attached to it, and a modification date and
 * time. Both String getters return "" in place of null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Guias_traslado implements GenericModel {
	
	private String no_guia;
	private String tabla;
	private Date fechamod;
	private Date horamod;
	
	// Constructor
	public Guias_traslado(){}
	
	// Constructor
	public Guias_traslado(String no_guia){
		this();
		// Only the guide number is set here; tabla stays null, so getTabla() returns "" until
		// setTabla is called.
		this.no_guia = no_guia;
	}
	
	// Métodos setters
	public void setNo_guia(String no_guia){
		this.no_guia = no_guia;
	}
	public void setTabla(String tabla){
		this.tabla = tabla;
	}
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	
	// Métodos getters
	public String getNo_guia(){
		if(no_guia == null) return "";
		return no_guia;
	}
	public String getTabla(){
		if(tabla == null) return "";
		return tabla;
	}
	/**
	 * Dates are returned as stored, null when never set.
	 */
	public Date getFechamod(){
		return fechamod;
	}
	public Date getHoramod(){
		return horamod;
	}
}
