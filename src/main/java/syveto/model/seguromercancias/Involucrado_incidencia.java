/*
 * Mutable record of six fields implementing GenericModel, filled through either constructor and
 * then plain setters; getters return each stored value unchanged, with no validation.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Involucrado_incidencia implements GenericModel {

	private int folioincidencia_almacen;
	private int idpersonal;
	private Date fechahora;
	private int firma;

	private int idoperador;
	private int firmaoperador;

	public Involucrado_incidencia() {
	}

	/**
	 * Sets only folioincidencia_almacen and fechahora; the four int fields stay 0 until their
	 * setters run, so new Involucrado_incidencia(5, d).getIdpersonal() returns 0.
	 */
	public Involucrado_incidencia(int folioincidencia_almacen, Date fechahora) {
		this();
		this.folioincidencia_almacen = folioincidencia_almacen;
		this.fechahora = fechahora;
	}

	public void setFolioincidencia_almacen(int folioincidencia_almacen) {
		this.folioincidencia_almacen = folioincidencia_almacen;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechahora(Date fechahora) {
		this.fechahora = fechahora;
	}

	public void setFirma(int firma) {
		this.firma = firma;
	}

	public void setIdoperador(int idoperador) {
		this.idoperador = idoperador;
	}

	public void setFirmaoperador(int firmaoperador) {
		this.firmaoperador = firmaoperador;
	}

	public int getFolioincidencia_almacen() {
		return folioincidencia_almacen;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * Returns the stored Date reference, null if neither the two-argument constructor nor
	 * setFechahora supplied one.
	 */
	public Date getFechahora() {
		return fechahora;
	}

	public int getFirma() {
		return firma;
	}

	public int getIdoperador() {
		return idoperador;
	}

	public int getFirmaoperador() {
		return firmaoperador;
	}
}
