/*
 * Data holder for a guide number with a date and a time, three separate person ids, an idpersonal
 * field and a status. Only getNo_guia substitutes "" for null. The person ids are independent
 * ints, and none is derived from another.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Guiasreparto implements GenericModel {
	
	private String no_guia;
	private Date fecha;
	private Date hora;
	/**
	 * Each person id defaults to 0 when not set; the class does not check that they differ.
	 */
	private int idpersonadocumentos;
	private int idpersonadinero;
	private int idpersonabodega;
	private int idpersonal;
	private int status;
	
	// Constructor
	public Guiasreparto(){}
	
	// Constructor
	public Guiasreparto(String no_guia){
		// Sets only the guide number; the dates stay null and the ints stay 0.
		this();
		this.no_guia = no_guia;
	}
	
	// Métodos setters
	public void setNo_guia(String no_guia){
		this.no_guia = no_guia;
	}
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	public void setHora(Date hora){
		this.hora = hora;
	}
	public void setIdpersonadocumentos(int idpersonadocumentos){
		this.idpersonadocumentos = idpersonadocumentos;
	}
	public void setIdpersonadinero(int idpersonadinero){
		this.idpersonadinero = idpersonadinero;
	}
	public void setIdpersonabodega(int idpersonabodega){
		this.idpersonabodega = idpersonabodega;
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	public void setStatus(int status){
		this.status = status;
	}
	
	
	// Métodos getters
	public String getNo_guia(){
		if(no_guia == null) return "";
		return no_guia;
	}
	/**
	 * Returns the stored Date reference, so mutating it changes this object.
	 */
	public Date getFecha(){
		return fecha;
	}
	public Date getHora(){
		return hora;
	}
	public int getIdpersonadocumentos(){
		return idpersonadocumentos;
	}
	public int getIdpersonadinero(){
		return idpersonadinero;
	}
	public int getIdpersonabodega(){
		return idpersonabodega;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
	public int getStatus(){
		return status;
	}
	
}
