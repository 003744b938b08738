/*
 * Data holder for a guide number with a status, a person id, a date and a time, a noeconomico
 * string and a guide type int. The String getters map null to "", and the numeric and Date getters
 * return fields as stored.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Guiasporbodeguero implements GenericModel {
	
	private String no_guia;
	private int status;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	/**
	 * Kept as a String, unlike the numeric ids, so it can hold any text the caller sets.
	 */
	private String noeconomico;
	private int tipoguia;
	
	// Constructor
	public Guiasporbodeguero(){}
	
	// Constructor
	public Guiasporbodeguero(String no_guia){
		// Sets only the guide number; every other field keeps its default, 0 or null.
		this();
		this.no_guia = no_guia;
	}
	
	// Métodos setters
	public void setNo_guia(String no_guia){
		this.no_guia = no_guia;
	}
	public void setStatus(int status){
		this.status = status;
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	public void setHora(Date hora){
		this.hora = hora;
	}
	public void setNoeconomico(String noeconomico){
		this.noeconomico = noeconomico;
	}
	public void setTipoguia(int tipoguia){
		this.tipoguia = tipoguia;
	}
	
	// Métodos getters
	public String getNo_guia(){
		if(no_guia == null) return "";
		return no_guia;
	}
	public int getStatus(){
		return status;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
	public Date getFecha(){
		return fecha;
	}
	public Date getHora(){
		return hora;
	}
	public String getNoeconomico(){
		// A never-set value is reported as "", the same as one explicitly set to "".
		if(noeconomico == null) return "";
		return noeconomico;
	}
	public int getTipoguia(){
		return tipoguia;
	}
}
