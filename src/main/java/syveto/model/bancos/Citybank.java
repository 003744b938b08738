/*
 * Holds a bank record keyed by a String idbanco, with nombre and nombrecompleto texts and an int
 * status. The String getters return "" for null fields, and status reads 0 until it is set.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

public class Citybank implements GenericModel{

	
	
	private String idbanco;
	private String nombre;
	private String nombrecompleto;
	private int status;

	
	public Citybank(){}
	
	
	public Citybank(String idbanco){
		this();
		this.idbanco = idbanco;
	}
	
	
	
	/**Set*/
	public void setIdbanco(String idbanco){
		this.idbanco = idbanco;
	}
	
	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public void setNombrecompleto(String nombrecompleto){
		this.nombrecompleto = nombrecompleto;
	}

	public void setStatus(int status){
		this.status = status;
	}


	/**Get*/	
	public String getIdbanco(){
		// idbanco is a String in this class, so an instance built with the no-argument constructor
		// reports "" here rather than 0.
		if(idbanco == null)
			return "";
		return idbanco;
	}
	
	public String getNombre(){
		if(nombre == null)
			return "";
		return nombre;
	}

	public String getNombrecompleto(){
		if(nombrecompleto == null)
			return "";
		return nombrecompleto;
	}

	public int getStatus(){
		return status;
	}


}
