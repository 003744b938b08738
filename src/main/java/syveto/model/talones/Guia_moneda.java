/*
 * Data holder that links a guide number to a currency code, with a modification date and time.
 * getNo_guia maps null to "", and the other getters return their fields as stored.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Guia_moneda implements GenericModel {
	
	private String no_guia;
	private int moneda;
	private Date fechamod;
	private Date horamod;
	
	// Constructor
	public Guia_moneda(){}
	
	// Constructor
	public Guia_moneda(String no_guia){
		this();
		this.no_guia = no_guia;
	}
	
	// Métodos setters
	public void setNo_guia(String no_guia){
		this.no_guia = no_guia;
	}
	public void setMoneda(int moneda){
		this.moneda = moneda;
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
	/**
	 * Stays 0 unless setMoneda is called.
	 */
	public int getMoneda(){
		return moneda;
	}
	public Date getFechamod(){
		return fechamod;
	}
	public Date getHoramod(){
		return horamod;
	}
	
}
