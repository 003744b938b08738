/*
 * Stores one payment line: the aguinaldo-estibadores id and the personnel id, set together by the
 * constructor, plus a card id and an amount filled in by setters.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Cuerpoaguinaldoestibadores implements GenericModel {
	
	//Atributos de CUERPOAGUINALDOESTIBADORES.
	private int idaguinaldoestibadores;
	private int idpersonal;
	private int idtarjeta;
	/**
	 * importe is a plain double with no check, so zero or negative amounts are kept as given.
	 * idtarjeta reads 0 until it is set.
	 */
	private double importe;
	
	//Constructores.
	public Cuerpoaguinaldoestibadores(){
	}
	
	public Cuerpoaguinaldoestibadores(int idaguinaldoestibadores, int idpersonal){
		this();
		this.idaguinaldoestibadores = idaguinaldoestibadores;  
		this.idpersonal = idpersonal;
	}
	
	//Setters.
	public void setIdaguinaldoestibadores(int idaguinaldoestibadores){
		this.idaguinaldoestibadores = idaguinaldoestibadores;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setIdtarjeta(int idtarjeta){
		this.idtarjeta = idtarjeta;
	}
	
	public void setImporte(double importe){
		this.importe = importe;
	}
	
	//Getters.
	public int getIdaguinaldoestibadores(){
		return idaguinaldoestibadores;
	}
	
	public int getIdpersonal(){
		return idpersonal;
	}
	
	public int getIdtarjeta(){
		return idtarjeta;
	}
	
	public double getImporte(){
		return importe;
	}

}
