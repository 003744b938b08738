/*
 * Same shape as the external status holder: an int id plus a name, filled by setters after
 * construction and exposed as a GenericModel.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Estatus_liberacion_interno implements GenericModel {
	
	private int id_estatus_libinterno;
	private String nombre_estatus_libinterno;
	
	
	public Estatus_liberacion_interno(){
		
	}
	
	/**
	 * Sets only the id; the name stays null until its setter runs, and the getter then reads it as
	 * an empty string.
	 */
	public Estatus_liberacion_interno(
							int id_estatus_libinterno){
		
		this();
		this.id_estatus_libinterno = id_estatus_libinterno;
	}


	public void setId_estatus_libinterno(int id_estatus_libinterno){
		this.id_estatus_libinterno = id_estatus_libinterno;
	}
	
	public void setNombre_estatus_libinterno(String nombre_estatus_libinterno){
		this.nombre_estatus_libinterno = nombre_estatus_libinterno;
	}
	
	//get
	public int getId_estatus_libinterno(){
		return this.id_estatus_libinterno;
	}
	
	/**
	 * A null name reads as "".
	 */
	public String getNombre_estatus_libinterno(){
		if(this.nombre_estatus_libinterno == null)
			return "";
		return this.nombre_estatus_libinterno;
	}

}
