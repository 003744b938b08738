/*
 * Data holder that links a talon code to a guide number and records who changed the link, and on
 * which date and at which time. Both String getters map null to "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Guias_talon implements GenericModel {
	
	private String cla_talon;
	private String no_guia;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	// Constructor
	public Guias_talon(){}
	
	// Constructor
	public Guias_talon(String cla_talon, String no_guia){
		// Sets both codes together; idpersonal stays 0 and the dates stay null until set.
		this();
		this.cla_talon = cla_talon;
		this.no_guia = no_guia;
	}
	
	// Métodos setters
	public void setCla_talon(String cla_talon){
		this.cla_talon = cla_talon;
	}
	public void setNo_guia(String no_guia){
		this.no_guia = no_guia;
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	
	// Métodos getters
	public String getCla_talon(){
		// Returns "" for a missing code, so callers can use the result without a null check.
		if(cla_talon == null) return "";
		return cla_talon;
	}
	public String getNo_guia(){
		if(no_guia == null) return "";
		return no_guia;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
	public Date getFechamod(){
		return fechamod;
	}
	public Date getHoramod(){
		return horamod;
	}
}
