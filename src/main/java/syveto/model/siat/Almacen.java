/*
 * Holds idalmacen, nombre, estatus, idpersonal, fecha, hora and idtaller as private fields,
 * written by setters and read by getters with no validation. Only idalmacen can be set at
 * construction.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Almacen implements GenericModel {
	
	private int idalmacen;
	private String nombre;
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private int idtaller;
	
	/**
	 * Model class Constructor
	 */
	public Almacen(){
		
	}	
	
	/**
	 * Model class Constructor
	 */ 
	public Almacen(int idalmacen){
		// The other fields keep Java defaults: 0 for the ints, and null for nombre and the dates.
		this();
			
		this.idalmacen = idalmacen;
	}	
	
	public void setIdalmacen(int idalmacen){
		this.idalmacen = idalmacen;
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
	
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	
	public void setHora(Date hora){
		this.hora = hora;
	}
	
	public void setIdtaller(int idtaller){
		this.idtaller = idtaller;
	}
	
	public int getIdalmacen(){
		return this.idalmacen;
	}
	
	/**
	 * Never returns null: an unset or null nombre comes back as an empty string, while the other
	 * getters return their fields as stored.
	 */
	public String getNombre(){
		if( nombre == null ){
			return "";
		}else{
			return nombre;
		}
	}
	
	public int getEstatus(){
		return this.estatus;
	}
	
	public int getIdpersonal(){
		return this.idpersonal;
	}
	
	public Date getFecha(){
		return this.fecha;
	}
	
	public Date getHora(){
		return this.hora;
	}
	
	public int getIdtaller(){
		return this.idtaller;
	}
}
