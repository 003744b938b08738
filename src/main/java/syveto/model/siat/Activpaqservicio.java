/*
 * Holds three int fields, id, idpaquete and idactividad, with plain setters and getters. With no
 * constructor declared, it gets Java's default one and starts with all three at 0.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Activpaqservicio implements GenericModel{
	
	private int id;
	private int idpaquete;
	private int idactividad;
	
	public void setId(int id){
		this.id = id;
	}
	
	public void setIdpaquete(int idpaquete){
		this.idpaquete = idpaquete;
	}
	
	public void setIdactividad(int idactividad){
		this.idactividad = idactividad;
	}
	
	public int getId(){
		return this.id;
	}
	
	public int getIdpaquete(){
		return this.idpaquete;
	}
	
	public int getIdactividad(){
		return this.idactividad;
	}
}
