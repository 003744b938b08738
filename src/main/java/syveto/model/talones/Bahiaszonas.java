/*
 * Holds one record linking idbahia with idzona under its own idbahiazona, with an
 * estatus_bahiazona int, an idpersonal and modification date and time, all set and read through
 * plain accessors.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Bahiaszonas implements GenericModel {
	public Bahiaszonas() {
		super();
	}

	/**
	 * Only idbahiazona is set; idbahia and idzona stay 0 until their setters run.
	 */
	public Bahiaszonas(int idbahiazona) {
		this();
		this.idbahiazona = idbahiazona;
	}

	private int idbahiazona;

	/* Setter */
	public void setIdbahiazona(int idbahiazona) {
		this.idbahiazona = idbahiazona;
	}

	private int idbahia;

	/* Setter */
	public void setIdbahia(int idbahia) {
		this.idbahia = idbahia;
	}

	private int idzona;

	/* Setter */
	public void setIdzona(int idzona) {
		this.idzona = idzona;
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
	 * Stored as a String while fechamod is a Date, so the two halves of the timestamp use
	 * different types.
	 */
	private String horamod;

	/* Setter */
	public void setHoramod(String horamod) {
		this.horamod = horamod;
	}

	/* Public or protected GETTER for all fields */

	public int getIdbahiazona() {
		return idbahiazona;
	}

	public int getIdbahia() {
		return idbahia;
	}

	public int getIdzona() {
		return idzona;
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
		// A null horamod reads as "" here, but getFechamod returns null when unset.
		return horamod == null ? "" : horamod;
	}

}
