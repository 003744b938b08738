/*
 * Holds one row of two Strings, cla_talon and tabla, which the two-argument constructor sets
 * together. It also holds two Dates, fecha and time, set only through their setters. It implements
 * GenericModel.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Cancelados implements GenericModel {
	private String cla_talon;
	private String tabla;
	private Date fecha;
	private Date time;
	
	public Cancelados(){}
	public Cancelados(String cla_talon, String tabla){
		this();
		this.cla_talon = cla_talon;
		this.tabla = tabla;
	}


	public void setCla_talon( String cla_talon ) {
		this.cla_talon = cla_talon;
	}


	public void setTabla( String tabla ) {
		this.tabla = tabla;
	}


	public void setFecha( Date fecha ) {
		this.fecha = fecha;
	}


	public void setTime( Date time ) {
		this.time = time;
	}

	// getters
	public String getCla_talon(){
		// Null Strings read back as "". fecha and time, however, stay null until set.
		if (this.cla_talon==null)
			return "";
		return this.cla_talon;
	}


	public String getTabla(){
		if (this.tabla==null)
			return "";
		return this.tabla;
	}


	public Date getFecha(){
		return this.fecha;
	}


	public Date getTime(){
		return this.time;
	}

	
}
