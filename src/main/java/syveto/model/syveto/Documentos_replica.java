package syveto.model.syveto;

import syveto.core.GenericModel;

/**
 * Holds one row identified by idtipodocumento, with two text fields and no dates.
 */
public class Documentos_replica implements GenericModel{
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private int idtipodocumento;
	private String nombre;
	private String observaciones;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------


	public	Documentos_replica(){

	}

	public  Documentos_replica(int idtipodocumento){
		this();

		this.idtipodocumento=idtipodocumento;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idtipodocumento Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdtipodocumento(int idtipodocumento){
		// Accepts any int; the 10-digit note is capped by int at 2,147,483,647.
		this.idtipodocumento=idtipodocumento;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param nombre Valor a establecer
	   */
	public void setNombre(String nombre){
		this.nombre=nombre;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param observaciones Valor a establecer
	   */
	public void setObservaciones(String observaciones){
		this.observaciones=observaciones;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdtipodocumento(){
		return this.idtipodocumento;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getNombre(){
		if(this.nombre==null)
			return "";
		else
			return this.nombre;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getObservaciones(){
		// observaciones reads back as "" when unset, the same as nombre.
		if(this.observaciones==null)
			return "";
		else
			return this.observaciones;
	}
}
