/*
 * Stores one entry keyed by idVale with idAutoriza, idOficinaImprime, fecha, hora and estatus,
 * through plain setters and getters.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Vales_especiales implements GenericModel{
	private String idVale;
	private int idAutoriza;
	private String idOficinaImprime;
	private Date fecha;
	private Date hora;
	/**
	 * estatus is a String here, unlike the int status fields of the other vale classes.
	 */
	private String estatus;


	public Vales_especiales(){}
	public Vales_especiales(String idVale){this(); this.idVale=idVale; }
	
	public void setIdVale(String idVale){ this.idVale=idVale; }
	public void setIdAutoriza(int idAutoriza){ this.idAutoriza=idAutoriza; }
	public void setIdOficinaImprime(String idOficinaImprime){ this.idOficinaImprime=idOficinaImprime; }
	public void setFecha(Date fecha){ this.fecha=fecha; }
	public void setHora(Date hora){ this.hora=hora; }
	public void setEstatus(String estatus){ this.estatus=estatus; }

	public String getIdVale(){ if(idVale == null){return("");} return(idVale); }
	public int getIdAutoriza(){ return(idAutoriza); }
	public String getIdOficinaImprime(){ if(idOficinaImprime == null){return("");} return(idOficinaImprime); }
	public Date getFecha(){ return(fecha); }
	public Date getHora(){ return(hora); }
	/**
	 * estatus, idVale and idOficinaImprime read as "" when null. idAutoriza reads 0, and the dates
	 * read null.
	 */
	public String getEstatus(){ if(estatus == null){return("");} return(estatus); }

}
