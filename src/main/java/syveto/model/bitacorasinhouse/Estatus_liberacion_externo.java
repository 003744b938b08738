/*
 * Mutable holder for one status entry: an int id and a name, both set through setters and read
 * back through getters, typed as GenericModel for code that takes that interface.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Estatus_liberacion_externo implements GenericModel {

	private int id_estatus_libexterno;
	private String nombre_estatus_libexterno;
	
	
	public Estatus_liberacion_externo(){
		
	}
	
	public Estatus_liberacion_externo(
							int id_estatus_libexterno){
		
		this();
		this.id_estatus_libexterno = id_estatus_libexterno;
	}


	public void setId_estatus_libexterno(int id_estatus_libexterno){
		this.id_estatus_libexterno = id_estatus_libexterno;
	}
	
	public void setNombre_estatus_libexterno(String nombre_estatus_libexterno){
		this.nombre_estatus_libexterno = nombre_estatus_libexterno;
	}
	
	//get
	public int getId_estatus_libexterno(){
		return this.id_estatus_libexterno;
	}
	
	/**
	 * Returns an empty string instead of null, so callers can use the name without a null check.
	 */
	public String getNombre_estatus_libexterno(){
		if(this.nombre_estatus_libexterno == null)
			return "";
		return this.nombre_estatus_libexterno;
	}
}
