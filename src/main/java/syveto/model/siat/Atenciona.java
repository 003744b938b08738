/*
 * Holds idatencion, idpersonal, idoficina, status, captura, fecha and hora as private fields with
 * plain setters and getters. Only idatencion can be set at construction, and the rest keep
 * defaults until set.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Atenciona implements GenericModel {
	
	private int idatencion;
	private int idpersonal;
	/**
	 * Unlike the int ids, this one is a String. It is the only field whose getter replaces null,
	 * returning an empty string.
	 */
	private String idoficina;
	/**
	 * status and captura are unchecked ints; 0 is both their default and a value a setter can
	 * store, so the two cannot be told apart.
	 */
	private int status;
	private int captura;
	private Date fecha;
	private Date hora;
	
	/**
	 * Model class Constructor
	 */
	public Atenciona(){
		
	}	
	
	/**
	 * Model class Constructor
	 */ 
	public Atenciona(int idatencion){
		this();
			
		this.idatencion = idatencion;
	}	
	
	public void setIdatencion(int idatencion){
		this.idatencion = idatencion;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}
	
	public void setStatus(int status){
		this.status = status;
	}
	
	public void setCaptura(int captura){
		this.captura = captura;
	}
	
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	
	public void setHora(Date hora){
		this.hora = hora;
	}
	
	public int getIdatencion(){
		return this.idatencion;
	}
	
	public int getIdpersonal(){
		return this.idpersonal;
	}
	
	public String getIdoficina(){
		if( idoficina == null ){
			return "";
		}else{
			return idoficina;
		}
	}
	
	public int getStatus(){
		return this.status;
	}
	
	public int getCaptura(){
		return this.captura;
	}
	
	public Date getFecha(){
		return this.fecha;
	}
	
	public Date getHora(){
		return this.hora;
	}
}
