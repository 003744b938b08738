/*
 * Holds one record keyed by idsolicitudprestamo, the same name and type as the key in
 * Solicitudprestamo, plus numeric figures for idpersonalaval. The one-argument constructor sets
 * that key only, and the setters fill the rest. No field is a String or Date, so every getter
 * returns a primitive and none can yield null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

/**
 * Fields are all primitives, so unset values read as 0 or 0.0, never null.
 */
public class Solicitudprestamoaval implements GenericModel {
	private int idsolicitudprestamo;
	private int idpersonalaval;
	private int idpuestoaval;
	/**
	 * Amount fields are doubles and accept any value, negatives included; no range is enforced.
	 */
	private double antiguedad;
	private double sueldoneto;
	private int tiponomina;
	private double cajaahorro;
	private double acumuladocajaahorro;

	public Solicitudprestamoaval() {
		super();
	}
	/**
	 * Only the key is set; for example new Solicitudprestamoaval(7).getSueldoneto() returns 0.0.
	 */
	public Solicitudprestamoaval(int idsolicitudprestamo) {
		this();
		this.idsolicitudprestamo = idsolicitudprestamo;
	}

	//SETTERS
	public void setIdsolicitudprestamo(int idsolicitudprestamo){
		this.idsolicitudprestamo = idsolicitudprestamo; 
	}
	public void setIdpersonalaval(int idpersonalaval){
		this.idpersonalaval = idpersonalaval; 
	}
	public void setIdpuestoaval(int idpuestoaval){
		this.idpuestoaval = idpuestoaval; 
	}
	public void setAntiguedad(double antiguedad){
		this.antiguedad = antiguedad; 
	}
	public void setSueldoneto(double sueldoneto){
		this.sueldoneto = sueldoneto; 
	}
	public void setTiponomina(int tiponomina){
		this.tiponomina = tiponomina; 
	}
	public void setCajaahorro(double cajaahorro){
		this.cajaahorro = cajaahorro; 
	}
	public void setAcumuladocajaahorro(double acumuladocajaahorro){
		this.acumuladocajaahorro = acumuladocajaahorro; 
	}
	//GETTERS
	public int getIdsolicitudprestamo(){
		return this.idsolicitudprestamo; 
	}
	public int getIdpersonalaval(){
		return this.idpersonalaval; 
	}
	public int getIdpuestoaval(){
		return this.idpuestoaval; 
	}
	public double getAntiguedad(){
		return this.antiguedad; 
	}
	public double getSueldoneto(){
		return this.sueldoneto; 
	}
	public int getTiponomina(){
		return this.tiponomina; 
	}
	public double getCajaahorro(){
		return this.cajaahorro; 
	}
	public double getAcumuladocajaahorro(){
		return this.acumuladocajaahorro; 
	}
}
