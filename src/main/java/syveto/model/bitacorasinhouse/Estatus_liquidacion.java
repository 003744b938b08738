/*
 * Holds an int id and a status name for one entry, set and read through plain accessors and usable
 * wherever a GenericModel is expected.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Estatus_liquidacion implements GenericModel {

	private int id_estatus_liquidacion;
	private String nombre_estatus;
	
	
	public Estatus_liquidacion(){
		
	}
	
	public Estatus_liquidacion(
							int id_estatus_liquidacion){
		
		this();
		this.id_estatus_liquidacion = id_estatus_liquidacion;
	}


	public void setId_estatus_liquidacion(int id_estatus_liquidacion){
		this.id_estatus_liquidacion = id_estatus_liquidacion;
	}
	
	public void setNombre_estatus(String nombre_estatus){
		this.nombre_estatus = nombre_estatus;
	}
	
	//get
	public int getId_estatus_liquidacion(){
		return this.id_estatus_liquidacion;
	}
	
	/**
	 * Null-safe read: yields an empty string when no name was stored or null was set.
	 */
	public String getNombre_estatus(){
		if(this.nombre_estatus == null)
			return "";
		return this.nombre_estatus;
	}
	
}
