/*
 * Pairs an idpersonal with an id_ficha as a mutable GenericModel bean. The class declares no
 * constructor, so both fields start at 0 until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Revisionficha_liquidacion implements GenericModel {
	private int idpersonal;
	private int id_ficha;
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setId_ficha(int id_ficha){
		this.id_ficha = id_ficha;
	}
	
	public int getIdpersonal(){
		return idpersonal;
	}
	
	public int getId_ficha(){
		return id_ficha;
	}
}
