/*
 * Stores idfichatecnica, dia, idpersonal and tipodia as ints, and fechamod, horamod,
 * horariorevision and horariorevision2 as Dates. Each setter assigns as given and each getter
 * returns the field directly, with no null-to-default mapping. Because equals is not overridden,
 * two instances with the same idfichatecnica and dia are not equal.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Diasrevisionftadmon implements GenericModel{
	//Campos
	private int idfichatecnica;
	private int dia;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	private Date horariorevision;
	private Date horariorevision2;
	private int tipodia;
	
	//Constructores
	public Diasrevisionftadmon() {}
	/**
	 * Chains to this() and sets idfichatecnica and dia. The remaining six fields keep their
	 * defaults: 0 for ints and null for Dates.
	 */
	public Diasrevisionftadmon(int idfichatecnica, int dia) {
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
	public void setHorariorevision(Date horariorevision) {
		this.horariorevision = horariorevision;
	}
	public void setHorariorevision2(Date horariorevision2) {
		this.horariorevision2 = horariorevision2;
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
	public Date getHorariorevision() {
		return horariorevision;
	}
	public Date getHorariorevision2() {
		return horariorevision2;
	}
	public int getTipodia() {
		return tipodia;
	}
}
