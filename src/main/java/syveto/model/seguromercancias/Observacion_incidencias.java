/*
 * Mutable four-field record implementing GenericModel whose single-argument constructor sets
 * folioincidencia_almacen and leaves observacion, idpersonal and fechahora unset.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Observacion_incidencias implements GenericModel {

	private int folioincidencia_almacen;
	private String observacion;
	private int idpersonal;
	private Date fechahora;

	public Observacion_incidencias() {
	}

	public Observacion_incidencias(int folioincidencia_almacen) {
		this();
		this.folioincidencia_almacen = folioincidencia_almacen;
	}

	public void setFolioincidencia_almacen(int folioincidencia_almacen) {
		this.folioincidencia_almacen = folioincidencia_almacen;
	}

	public void setObservacion(String observacion) {
		this.observacion = observacion;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechahora(Date fechahora) {
		this.fechahora = fechahora;
	}

	public int getFolioincidencia_almacen() {
		return folioincidencia_almacen;
	}

	/**
	 * Maps a null observacion to an empty string so callers can concatenate or compare the text
	 * without a null check; idpersonal and fechahora get no such substitution.
	 */
	public String getObservacion() {
		if (this.observacion == null)
			return "";
		return this.observacion;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechahora() {
		return fechahora;
	}
}
