/*
 * Plain holder of an int id and a name, exposed as a GenericModel; the id can be given at
 * construction, the name only through its setter.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Estatus_viaje implements GenericModel {

	private int id_estatus_viaje;
	private String nombre_estatus_viaje;
	
	
	public Estatus_viaje(){
		
	}
	
	public Estatus_viaje(
							int id_estatus_viaje){
		
		this();
		this.id_estatus_viaje = id_estatus_viaje;
	}


	public void setId_estatus_viaje(int id_estatus_viaje){
		this.id_estatus_viaje = id_estatus_viaje;
	}
	
	public void setNombre_estatus_viaje(String nombre_estatus_viaje){
		this.nombre_estatus_viaje = nombre_estatus_viaje;
	}
	
	//get
	public int getId_estatus_viaje(){
		return this.id_estatus_viaje;
	}
	
	/**
	 * Maps a null name to an empty string.
	 */
	public String getNombre_estatus_viaje(){
		if(this.nombre_estatus_viaje == null)
			return "";
		return this.nombre_estatus_viaje;
	}
	
}
