/*
 * Mutable record with an int key, a name, the double porcentaje_cdp, a personnel number and two
 * Date fields, all set and read without conversion.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Zona_cdp implements GenericModel {
	private int idzona;
	private String nombre;
	/**
	 * Stored exactly as given with no range enforced, so any double, including a negative one, is
	 * accepted.
	 */
	private double porcentaje_cdp;
	private int idpersonal;
	/**
	 * fechamod and horamod are separate Date objects; the getters return the stored instances, and
	 * either one can be null.
	 */
	private Date fechamod;
	private Date horamod;

	public Zona_cdp() {
	}

	public Zona_cdp(int idzona) {
	this();
		this.idzona = idzona;
	}

	public void setIdzona(int idzona) {
		this.idzona = idzona;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setPorcentaje_cdp(double porcentaje_cdp) {
		this.porcentaje_cdp = porcentaje_cdp;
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

	public int getIdzona() {
		return idzona;
	}

	public String getNombre() {
		return (nombre == null) ? "" : nombre;
	}

	public double getPorcentaje_cdp() {
		return porcentaje_cdp;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

}
