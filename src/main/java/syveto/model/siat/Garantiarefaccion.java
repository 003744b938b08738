/*
 * Holds two doubles, an int idpersonal and two Dates keyed by idrefaccion, with plain accessors
 * and no logic. The int constructor sets only the key, so both doubles read 0.0 and both Dates
 * read null until set.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Garantiarefaccion implements GenericModel {

	private int idrefaccion;

	/**
	 * Kept as a double with no lower bound, so a negative or zero value is stored and returned as
	 * is; garantiatiempo behaves the same way.
	 */
	private double garantiakilometraje;

	private double garantiatiempo;

	private int idpersonal;

	private Date fechamod;

	private Date horamod;

	public Garantiarefaccion() {
	}

	public Garantiarefaccion(int idrefaccion) {
		this();

		this.idrefaccion = idrefaccion;
	}

	public void setIdrefaccion(int idrefaccion) {
		this.idrefaccion = idrefaccion;
	}

	public void setGarantiakilometraje(double garantiakilometraje) {
		this.garantiakilometraje = garantiakilometraje;
	}

	public void setGarantiatiempo(double garantiatiempo) {
		this.garantiatiempo = garantiatiempo;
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


	public int getIdrefaccion() {
		return this.idrefaccion;
	}

	public double getGarantiakilometraje() {
		return this.garantiakilometraje;
	}

	public double getGarantiatiempo() {
		return this.garantiatiempo;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

}
