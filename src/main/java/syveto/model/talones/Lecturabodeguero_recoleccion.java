/*
 * Holds one row keyed by idunidadbodeguero and cla_talon, plus idbodeguero and two modification
 * Date fields, as a mutable GenericModel bean. Only getCla_talon substitutes a value, returning an
 * empty string for null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Lecturabodeguero_recoleccion implements GenericModel {
	// Fields
	private int idunidadbodeguero;

	private int idbodeguero;

	private String cla_talon;

	private java.util.Date fechamod;

	private java.util.Date horamod;

	// Constructors
	public Lecturabodeguero_recoleccion() {
	}

	/**
	 * idbodeguero is not set here and stays 0, and fechamod and horamod stay null, until their
	 * setters run.
	 */
	public Lecturabodeguero_recoleccion(int idunidadbodeguero, String cla_talon) {
		this();

		this.idunidadbodeguero = idunidadbodeguero;
		this.cla_talon = cla_talon;
	}

	public void setIdunidadbodeguero(int idunidadbodeguero) {
		this.idunidadbodeguero = idunidadbodeguero;
	}

	public void setIdbodeguero(int idbodeguero) {
		this.idbodeguero = idbodeguero;
	}

	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setFechamod(java.util.Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod) {
		this.horamod = horamod;
	}

	public int getIdunidadbodeguero() {
		return this.idunidadbodeguero;
	}

	public int getIdbodeguero() {
		return this.idbodeguero;
	}

	public String getCla_talon() {
		if (this.cla_talon == null) {
			return "";
		}

		return this.cla_talon;
	}

	/**
	 * Returns the stored Date itself, or null if it is unset.
	 */
	public java.util.Date getFechamod() {
		return this.fechamod;
	}

	public java.util.Date getHoramod() {
		return this.horamod;
	}

}
