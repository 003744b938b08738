/*
 * Carries one row with an int id, two text fields and an int plus two Date fields, set through
 * setters and read through getters. The text getters turn null into an empty string, while the int
 * getters give 0 and the two Date getters give null when unset.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos para la tabla tipocadenapago_sat
 */
public class Tipocadenapago_sat implements GenericModel {

	private int idtipocadenapago_sat;
	private String tipocadena;
	private String descripcion;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Tipocadenapago_sat() {

	}

	/**
	 * Fills only the id; for example new Tipocadenapago_sat(5) then returns "" from getTipocadena
	 * and null from getFechamod.
	 */
	public Tipocadenapago_sat(int idtipocadenapago_sat) {
		this();
		this.idtipocadenapago_sat = idtipocadenapago_sat;
	}

	public void setIdtipocadenapago_sat(int idtipocadenapago_sat) {
		this.idtipocadenapago_sat = idtipocadenapago_sat;
	}

	public void setTipocadena(String tipocadena) {
		this.tipocadena = tipocadena;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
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

	public int getIdtipocadenapago_sat() {
		return idtipocadenapago_sat;
	}

	public String getTipocadena() {
		if(tipocadena == null) {
			return "";
		}
		return tipocadena;
	}

	public String getDescripcion() {
		if(descripcion == null) {
			return "";
		}
		return descripcion;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * Returns the stored Date object itself, not a copy.
	 */
	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}
}
