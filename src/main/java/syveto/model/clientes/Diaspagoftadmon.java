/*
 * Stores idfichatecnica, dia, idpersonal and tipodia as ints, and fechamod, horamod, horariopago
 * and horariopago2 as Dates, with one setter and one getter per field. Date values are kept by
 * reference, not copied, so mutating a Date after passing it to setHorariopago also changes what
 * getHorariopago returns.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Diaspagoftadmon implements GenericModel{
	//Campos
	private int idfichatecnica;
	private int dia;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	private Date horariopago;
	private Date horariopago2;
	private int tipodia;
	
	//Constructores
	public Diaspagoftadmon() {}
	/**
	 * Fills only idfichatecnica and dia. tipodia and idpersonal stay 0 and the four Dates stay
	 * null; for example, new Diaspagoftadmon(3, 1).getHorariopago2() returns null.
	 */
	public Diaspagoftadmon(int idfichatecnica, int dia) {
		this();
		this.idfichatecnica = idfichatecnica;
		this.dia = dia;
	}	
	
	//Setters
	public void setIdfichatecnica(int idfichatecnica) {
		this.idfichatecnica = idfichatecnica;
	}
	public void setDia(int dia) {
		this.dia = dia;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setHorariopago(Date horariopago) {
		this.horariopago = horariopago;
	}
	public void setHorariopago2(Date horariopago2) {
		this.horariopago2 = horariopago2;
	}
	public void setTipodia(int tipodia) {
		this.tipodia = tipodia;
	}
	
	//Getters
	public int getIdfichatecnica() {
		return idfichatecnica;
	}
	public int getDia() {
		return dia;
	}
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public Date getHorariopago() {
		return horariopago;
	}
	public Date getHorariopago2() {
		return horariopago2;
	}
	public int getTipodia() {
		return tipodia;
	}
}
