/*
 * Holds one record's values as private fields, with setters and getters that store and return them
 * unchanged; nothing is derived. The five-argument constructor sets tipomovimiento, nomovimiento,
 * idtipoautorizacion, hora and idautsistema but not fecha. An object built that way has a hora and
 * a null fecha until setFecha is called.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Autorizaciones implements GenericModel {
	
	private int tipomovimiento;
	private int nomovimiento;
	private int idautorizo;
	private int idtipoautorizacion;
	private int idpersonal;
	private String observaciones;
	private Date fecha;
	private Date hora;
	private int idautsistema;
	
	/**
	 * Model class Constructor
	 */
	public Autorizaciones(){
		
	}	
	
	/**
	 * Model class Constructor
	 */ 
	public Autorizaciones(int tipomovimiento, int nomovimiento, int idtipoautorizacion, Date hora, int idautsistema){
		// Because fecha is not a parameter, a caller that needs both date and time must call
		// setFecha afterwards; idautorizo and idpersonal likewise stay 0.
		this();
			
		this.tipomovimiento = tipomovimiento;
		this.nomovimiento = nomovimiento;
		this.idtipoautorizacion = idtipoautorizacion;
		this.hora = hora;
		this.idautsistema = idautsistema;
	}	
	
	public void setTipomovimiento(int tipomovimiento){
		this.tipomovimiento = tipomovimiento;
	}
	
	public void setNomovimiento(int nomovimiento){
		this.nomovimiento = nomovimiento;
	}
	
	public void setIdautorizo(int idautorizo){
		this.idautorizo = idautorizo;
	}
	
	public void setIdtipoautorizacion(int idtipoautorizacion){
		this.idtipoautorizacion = idtipoautorizacion;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	
	public void setHora(Date hora){
		this.hora = hora;
	}
	
	public void setIdautsistema(int idautsistema){
		this.idautsistema = idautsistema;
	}
	
	public int getTipomovimiento(){
		return this.tipomovimiento;
	}
	
	public int getNomovimiento(){
		return this.nomovimiento;
	}
	
	public int getIdautorizo(){
		return this.idautorizo;
	}
	
	public int getIdtipoautorizacion(){
		return this.idtipoautorizacion;
	}
	
	public int getIdpersonal(){
		return this.idpersonal;
	}
	
	/**
	 * Maps a null observaciones to an empty string; it is the only getter here with that guard.
	 */
	public String getObservaciones(){
		if( observaciones == null ){
			return "";
		}else{
			return observaciones;
		}
	}
	
	public Date getFecha(){
		return this.fecha;
	}
	
	public Date getHora(){
		return this.hora;
	}
	
	public int getIdautsistema(){
		return this.idautsistema;
	}
}
