/*
 * Holds a long id and a name; getNombre returns "" instead of null, so a record built with only
 * the id still yields a non-null name.
 */
package syveto.model.th;

import syveto.core.GenericModel;

public class Habilidades implements GenericModel {

	private long idhabilidad;
	private String nombre;
	public Habilidades(){
	}
	public Habilidades(long pidhabilidad){
		this();
		this.idhabilidad=pidhabilidad;
	}
	public void setIdhabilidad(long pidhabilidad){
		this.idhabilidad=pidhabilidad;
	}
	public void setNombre(String pnombre){
		this.nombre=pnombre;
	}
	public long getIdhabilidad(){
		return idhabilidad;
	}
	public String getNombre(){
		if(this.nombre==null)
			return "";
		return nombre;
	}
}
