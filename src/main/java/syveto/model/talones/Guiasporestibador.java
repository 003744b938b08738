/*
 * Minimal data holder that pairs a guide number with a person id, both settable together through
 * the two-argument constructor.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Guiasporestibador implements GenericModel {
	
	private String no_guia;
	private int	idpersonal;
	
	// Constructor
	public Guiasporestibador(){}
	
	// Constructor
	public Guiasporestibador(String no_guia,int idpersonal){
		// No other fields exist, so this constructor fully initialises the object.
		this();
		this.no_guia = no_guia;
		this.idpersonal = idpersonal;
	}
	
	// Métodos setters
	public void setNo_guia(String no_guia){
		this.no_guia = no_guia;
	}	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	// Métodos getters
	public String getNo_guia(){
		// Maps null to "".
		if(no_guia == null) return "";
		return no_guia;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
}
