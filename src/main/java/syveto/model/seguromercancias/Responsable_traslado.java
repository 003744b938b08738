/*
 * Pairs an idfolio String with an idpersonal int in a plain record that has two constructors and
 * four accessors. getIdfolio returns "" when idfolio is null, and idpersonal stays 0 until it is
 * set.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

public class Responsable_traslado implements GenericModel {
	private String idfolio;
	private int idpersonal;
	public Responsable_traslado(){}
	
	public Responsable_traslado (String idfolio, int idpersonal){
		this();
		this.idfolio=idfolio;
		this.idpersonal=idpersonal;
	}
	
	public void setIdfolio(String idfolio) {
		this.idfolio = idfolio;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public String getIdfolio() {
		if (idfolio == null) return "";
		return idfolio;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	
}
