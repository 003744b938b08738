/*
 * Holds one record pairing idbodeguero with idbahia, along with an idpersonal and modification
 * Dates, all set and read through plain accessors with no logic.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Bodeguerobahia implements GenericModel {
	public Bodeguerobahia() {
		super();
	}

	/**
	 * Fills both ids at once; idpersonal stays 0 and fechamod and horamod stay null until their
	 * setters run.
	 */
	public Bodeguerobahia(int idbodeguero, int idbahia) {
		this();
		this.idbodeguero = idbodeguero;
		this.idbahia = idbahia;
	}

	private int idbodeguero;

	/* Setter */
	public void setIdbodeguero(int idbodeguero) {
		this.idbodeguero = idbodeguero;
	}

	private int idbahia;

	/* Setter */
	public void setIdbahia(int idbahia) {
		this.idbahia = idbahia;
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

	private Date horamod;

	/* Setter */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	/* Public or protected GETTER for all fields */

	public int getIdbodeguero() {
		return idbodeguero;
	}

	public int getIdbahia() {
		return idbahia;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * No default is substituted, so null comes back when fechamod was never set; getHoramod
	 * behaves the same way.
	 */
	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

}
