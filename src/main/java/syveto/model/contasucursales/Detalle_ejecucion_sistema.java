/*
 * Holds one record of two int ids and separate Date fields for fecha and hora, all stored and
 * returned unchanged by its accessors.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/*Implementación para la tabla detalle_ejecucion_sistema*/

public class Detalle_ejecucion_sistema implements GenericModel {
	private int idsistema;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	
	public Detalle_ejecucion_sistema(){
	}
	
	/**
	 * Presets the two Dates only; idsistema and idpersonal stay 0 until their setters are called.
	 */
	public Detalle_ejecucion_sistema(Date fecha, Date hora){
		this();
		this.fecha = fecha;
		this.hora = hora;
	}
	
	//Sets
	public void setIdsistema(int idsistema){
		this.idsistema = idsistema;	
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
	
	//Gets
	public int getIdsistema(){
		return idsistema;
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
}
