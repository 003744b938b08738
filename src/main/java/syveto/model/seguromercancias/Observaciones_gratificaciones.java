/*
 * Mutable seven-field record implementing GenericModel, with date and time kept in two separate
 * Date fields. Construction sets at most idobservaciones_gratificaciones; every other field,
 * including idseg_gratificaciones, is filled by setters afterwards, and getters hand back the
 * stored values.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Observaciones_gratificaciones implements GenericModel {

	private int idobservaciones_gratificaciones;
	private int idseg_gratificaciones;
	private int estatus;
	private String observaciones;
	private int idpersonal;
	private Date fecha;
	private Date hora;

	public Observaciones_gratificaciones() {
	}

	public Observaciones_gratificaciones(int idobservaciones_gratificaciones) {
		this();
		this.idobservaciones_gratificaciones = idobservaciones_gratificaciones;
	}

	public void setIdobservaciones_gratificaciones(
			int idobservaciones_gratificaciones) {
		this.idobservaciones_gratificaciones = idobservaciones_gratificaciones;
	}

	public void setIdseg_gratificaciones(int idseg_gratificaciones) {
		this.idseg_gratificaciones = idseg_gratificaciones;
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

	/**
	 * fecha and hora are independent; setting one does not touch the other, so each must be set
	 * for both getters to return non-null.
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public int getIdobservaciones_gratificaciones() {
		return idobservaciones_gratificaciones;
	}

	public int getIdseg_gratificaciones() {
		return idseg_gratificaciones;
	}

	public int getEstatus() {
		return estatus;
	}

	/**
	 * Returns "" for a null observaciones, including right after construction.
	 */
	public String getObservaciones() {
		if (this.observaciones == null)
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
