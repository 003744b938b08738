/*
 * Mutable record keyed by idregistro, holding the ints idoperador, idestatus and idpersonal,
 * observaciones, and fecha and hora as separate Date values. Only getObservaciones substitutes a
 * value ("" for null). The ints read 0 and the Dates read null until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Observacionesfichaoperador implements GenericModel {

	private int idregistro;
	private int idoperador;
	private int idestatus;
	private int idpersonal;
	private String observaciones;
	/**
	 * fecha and hora are two Date references rather than one timestamp. The setters keep the
	 * objects they are given without copying them.
	 */
	private Date fecha;
	private Date hora;
	
	
	public Observacionesfichaoperador() {
		super();
	}


	/**
	 * Takes only idregistro. idoperador, idestatus and idpersonal must each be set through their
	 * own setters.
	 */
	public Observacionesfichaoperador(int idregistro) {
		this();
		
		this.idregistro = idregistro;
	}


	public void setIdregistro(int idregistro) {
		this.idregistro = idregistro;
	}


	public void setIdoperador(int idoperador) {
		this.idoperador = idoperador;
	}


	public void setIdestatus(int idestatus) {
		this.idestatus = idestatus;
	}


	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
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


	public int getIdregistro() {
		return idregistro;
	}


	public int getIdoperador() {
		return idoperador;
	}


	public int getIdestatus() {
		return idestatus;
	}


	public int getIdpersonal() {
		return idpersonal;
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
}
