/*
 * Holds one record linking idbahia with idsubzona under its own idbahiasubzona, plus an
 * estatus_bahiazona int, an idpersonal and modification date and time, all set and read through
 * plain accessors.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Bahiassubzonas implements GenericModel {
	public Bahiassubzonas() {
		super();
	}

	/**
	 * Only idbahiasubzona is set; idbahia and idsubzona stay 0 until their setters run.
	 */
	public Bahiassubzonas(int idbahiasubzona) {
		this();
		this.idbahiasubzona = idbahiasubzona;
	}

	private int idbahiasubzona;

	/* Setter */
	public void setIdbahiasubzona(int idbahiasubzona) {
		this.idbahiasubzona = idbahiasubzona;
	}

	private int idbahia;

	/* Setter */
	public void setIdbahia(int idbahia) {
		this.idbahia = idbahia;
	}

	private int idsubzona;

	/* Setter */
	public void setIdsubzona(int idsubzona) {
		this.idsubzona = idsubzona;
	}

	private int estatus_bahiazona;

	/* Setter */
	public void setEstatus_bahiazona(int estatus_bahiazona) {
		this.estatus_bahiazona = estatus_bahiazona;
	}

	private int idpersonal;

	/* Setter */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	private Date fechamod;

	/* Setter */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	/**
	 * Kept as a String, unlike fechamod which is a Date, so any time parsing or formatting belongs
	 * to the caller.
	 */
	private String horamod;

	/* Setter */
	public void setHoramod(String horamod) {
		this.horamod = horamod;
	}

	/* Public or protected GETTER for all fields */

	public int getIdbahiasubzona() {
		return idbahiasubzona;
	}

	public int getIdbahia() {
		return idbahia;
	}

	public int getIdsubzona() {
		return idsubzona;
	}

	public int getEstatus_bahiazona() {
		return estatus_bahiazona;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public String getHoramod() {
		// A null horamod reads as "", whereas getFechamod may still return null.
		return horamod == null ? "" : horamod;
	}

}
