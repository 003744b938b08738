/*
 * Holds one record as a mutable bean implementing GenericModel. It has an int key set by the
 * one-argument constructor, a string, a second int and two Date values, each reached through a
 * plain setter and getter.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Firmaspersonal implements GenericModel {

	private int idpersonalfirma;
	private String firmapersonal;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Firmaspersonal() {
	}

	public Firmaspersonal(int idpersonalfirma) {
		this();
		this.idpersonalfirma = idpersonalfirma;
	}

	//setters...................
	public void setIdpersonalfirma(int idpersonalfirma) {
		this.idpersonalfirma = idpersonalfirma;
	}

	public void setFirmapersonal(String firmapersonal) {
		this.firmapersonal = firmapersonal;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	//getters...................
	public int getIdpersonalfirma() {
		return this.idpersonalfirma;
	}

	/**
	 * Returns "" when the field was never set or was set to null, so callers never get null here
	 * but also cannot tell null apart from an empty string.
	 */
	public String getFirmapersonal() {
		if (this.firmapersonal == null) {
			return "";
		}
		return this.firmapersonal;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	/**
	 * Returns the stored Date object itself, so changing it through the caller's reference also
	 * changes this record.
	 */
	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

}
