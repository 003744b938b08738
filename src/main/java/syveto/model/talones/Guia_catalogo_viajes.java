/*
 * Plain data holder for one record, keyed by a catalogue id and a guide type id, with a status,
 * free-text observations, the id of the person who made the change and its date and time. Apart
 * from getObservaciones, every getter returns its field as stored.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Guia_catalogo_viajes implements GenericModel {
	
	private int idcatalogo_viajes;
	private int idtipoguia;
	private int estatus;
	private String observaciones;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	// Constructor
	public Guia_catalogo_viajes(){}
	
	// Constructor
	public Guia_catalogo_viajes(int idcatalogo_viajes,int idtipoguia){
		// Sets both identifying ints together; the other fields stay at 0 or null until their
		// setters are called.
		this();
		this.idcatalogo_viajes = idcatalogo_viajes;
		this.idtipoguia = idtipoguia;
	}
	
	// Métodos setters
	public void setIdcatalogo_viajes(int idcatalogo_viajes){
		this.idcatalogo_viajes = idcatalogo_viajes;
	}
	public void setIdtipoguia(int idtipoguia){
		this.idtipoguia = idtipoguia;
	}
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	
	// Métodos getters
	public int getIdcatalogo_viajes(){
		return idcatalogo_viajes;
	}
	public int getIdtipoguia(){
		return idtipoguia;
	}
	public int getEstatus(){
		return estatus;
	}
	public String getObservaciones(){
		// A null observation comes back as "", so an empty note and a missing one look the same.
		if(observaciones == null) return "";
		return observaciones;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
	/**
	 * The modification date and time are returned as the stored references, null when never set.
	 */
	public Date getFechamod(){
		return fechamod;
	}
	public Date getHoramod(){
		return horamod;
	}
	
}
