/*
 * Links a staff id to a route id as a pair of ints, set together by the two-argument constructor
 * or one at a time by setters; both are 0 when the object is built with no arguments.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Usuarioscircuitos implements GenericModel{

	private int idpersonal;
	private int idruta;


	public Usuarioscircuitos() {}

	public Usuarioscircuitos(int idpersonal, int idruta) {
		this();
		this.idpersonal = idpersonal;
		this.idruta = idruta;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setIdruta(int idruta) {
		this.idruta = idruta;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
	public int getIdruta(){
		return idruta;
	}

}
