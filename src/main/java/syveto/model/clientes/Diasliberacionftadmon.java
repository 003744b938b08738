/*
 * Stores idfichatecnica, dia, idpersonal and tipodia as ints, and four Dates: fechamod, horamod,
 * horarioliberacion and horarioliberacion2. It has the same layout as Diaspagoftadmon and
 * Diasrevisionftadmon, differing only in the names of the two horario fields. No getter guards
 * against null, so each Date getter returns null until its setter is called.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Diasliberacionftadmon implements GenericModel{
	//Campos
	private int idfichatecnica;
	private int dia;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	private Date horarioliberacion;
	private Date horarioliberacion2;
	private int tipodia;
	
	//Constructores
	public Diasliberacionftadmon() {}
	
	/**
	 * Sets idfichatecnica and dia after this(). No range is checked on dia, so any int, including
	 * 0 or a negative, is stored as given.
	 */
	public Diasliberacionftadmon(int idfichatecnica, int dia) {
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
	public void setHorarioliberacion(Date horarioliberacion) {
		this.horarioliberacion = horarioliberacion;
	}
	public void setHorarioliberacion2(Date horarioliberacion2) {
		this.horarioliberacion2 = horarioliberacion2;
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
	public Date getHorarioliberacion() {
		return horarioliberacion;
	}
	public Date getHorarioliberacion2() {
		return horarioliberacion2;
	}
	public int getTipodia() {
		return tipodia;
	}
}
