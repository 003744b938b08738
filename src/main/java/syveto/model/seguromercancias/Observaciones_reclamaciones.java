/*
 * Mutable seven-field record implementing GenericModel that pairs its own id with an idreclamacion
 * value, plus estatus, observaciones, idpersonal and separate fecha and hora Date fields. The
 * one-argument constructor fills only idobservaciones_reclamaciones, so idreclamacion stays 0
 * until setIdreclamacion is called.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Observaciones_reclamaciones implements GenericModel {

	private int idobservaciones_reclamaciones;
	private int idreclamacion;
	private int estatus;
	private String observaciones;
	private int idpersonal;
	private Date fecha;
	private Date hora;

	public Observaciones_reclamaciones() {
	}

	public Observaciones_reclamaciones(int idobservaciones_reclamaciones) {
		this();
		this.idobservaciones_reclamaciones = idobservaciones_reclamaciones;
	}

	public void setIdobservaciones_reclamaciones(int idobservaciones_reclamaciones) {
		this.idobservaciones_reclamaciones = idobservaciones_reclamaciones;
	}

	/**
	 * The int field cannot hold an absent value, so an unset idreclamacion reads back as 0 rather
	 * than null.
	 */
	public void setIdreclamacion(int idreclamacion) {
		this.idreclamacion = idreclamacion;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public int getIdobservaciones_reclamaciones() {
		return idobservaciones_reclamaciones;
	}

	public int getIdreclamacion() {
		return idreclamacion;
	}
	
	public int getEstatus() {
		return estatus;
	}

	/**
	 * Returns an empty string instead of null so text consumers need no guard.
	 */
	public String getObservaciones() {
		if(this.observaciones == null)
			return "";
		return this.observaciones;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFecha() {
		return fecha;
	}

	public Date getHora() {
		return hora;
	}
}
