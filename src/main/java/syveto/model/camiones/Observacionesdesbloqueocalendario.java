/*
 * Mutable record whose constructor takes idoperador with fecha and hora, plus observaciones and
 * idpersonal set afterwards through setters. getObservaciones returns "" for null, and the other
 * getters return their fields as stored.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Observacionesdesbloqueocalendario implements GenericModel {

	private int idoperador;
	private String observaciones;
	private Date fecha;
	private Date hora;
	private int idpersonal;
	
	
	public Observacionesdesbloqueocalendario() {
		super();
	}


	/**
	 * There is no single-field constructor. idoperador, fecha and hora are set together, and the
	 * Date references are kept as passed.
	 */
	public Observacionesdesbloqueocalendario(int idoperador, Date fecha,
			Date hora) {
		this();
		
		this.idoperador = idoperador;
		this.fecha = fecha;
		this.hora = hora;
	}


	public void setIdoperador(int idoperador) {
		this.idoperador = idoperador;
	}


	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}


	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}


	public void setHora(Date hora) {
		this.hora = hora;
	}


	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}


	public int getIdoperador() {
		return idoperador;
	}


	public String getObservaciones() {
		if (observaciones == null) return "";
		return observaciones;
	}


	public Date getFecha() {
		return fecha;
	}


	public Date getHora() {
		return hora;
	}


	public int getIdpersonal() {
		return idpersonal;
	}
}
