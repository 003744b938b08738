/*
 * Holds one Tipocomprobante record as a bean: an int key, a nombre, an int estatus, an idpersonal
 * and separate fecha and hora modification parts. Each field has its own setter and getter, and
 * only nombre is converted from null to an empty string.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipocomprobante implements GenericModel { 
	private int idtipocomprobante; 
	private String nombre; 
	private int estatus; 
	private int idpersonal; 
	private Date fechamod; 
	private Date horamod; 
	public Tipocomprobante(){} 
	/**
	 * Calls this(), then assigns only idtipocomprobante. This is the same int type as
	 * idtipocomprobante in Solicituddeposito.
	 */
	public Tipocomprobante(int idtipocomprobante){
		this();
		this.idtipocomprobante = idtipocomprobante; 
	} 
	public void setIdtipocomprobante(int idtipocomprobante){
		this.idtipocomprobante = idtipocomprobante; 
	} 
	public void setNombre(String nombre){
		this.nombre = nombre; 
	} 
	public void setEstatus(int estatus){
		this.estatus = estatus; 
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
	public int getIdtipocomprobante(){
		return idtipocomprobante;
	} 
	public String getNombre(){
		// Returns an empty string in place of null, so code that displays nombre gets text even
		// for a record built only from its id.
		if(nombre==null) return "";
		return nombre;
	} 
	public int getEstatus(){
		return estatus;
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
