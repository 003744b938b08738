/*
 * Mutable record keyed by the pair idcoordinador and idradio, which the two-argument constructor
 * fills. The text getters substitute an empty string for null. The Date and int getters return
 * their fields as stored, so fechamod and horamod can come back null.
 */
package syveto.model.talones;

public class Radioscoordinador implements syveto.core.GenericModel {
	private int idcoordinador;
	private int idradio;
	private String radio;
	private String observaciones;
	/**
	 * fechamod and horamod are separate Date fields; nothing here combines them, so each carries
	 * only what the caller put in it.
	 */
	private java.util.Date fechamod;
	private java.util.Date horamod;
	private int idpersonal;
	
	public Radioscoordinador() {
	}
	
	public Radioscoordinador(int idcoordinador, int idradio) {
		this();
		this.idcoordinador = idcoordinador;
		this.idradio = idradio;
	}
	
	public void setIdcoordinador(int idcoordinador) {
		this.idcoordinador=idcoordinador;
	}
	
	public void setIdradio(int idradio) {
		this.idradio=idradio;
	}
	
	public void setRadio(String radio) {
		this.radio=radio;
	}
	
	public void setObservaciones(String observaciones) {
		this.observaciones=observaciones;
	}
	
	public void setFechamod(java.util.Date fechamod) {
		this.fechamod=fechamod;
	}
	
	public void setHoramod(java.util.Date horamod) {
		this.horamod=horamod;
	}
	
	public void setIdpersonal(int idpersonal) {
		this.idpersonal=idpersonal;
	}
	
	public int getIdcoordinador() {
		return this.idcoordinador;
	}
	
	public int getIdradio() {
		return this.idradio;
	}
	
	public String getRadio() {
		// Null becomes "", so a record built with new Radioscoordinador(1, 2) returns "" here
		// until setRadio is called.
		if(radio == null){
			return "";
		}
		return this.radio;
	}
	
	public String getObservaciones() {
		if(observaciones == null){
			return "";
		}
		return this.observaciones;
	}
	
	public java.util.Date getFechamod() {
		return this.fechamod;
	}
	
	public java.util.Date getHoramod() {
		return this.horamod;
	}
	
	public int getIdpersonal() {
		return this.idpersonal;
	}
	
}
