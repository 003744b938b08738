/*
 * Has the same six fields as Zona_cdp. Its keyed constructor, however, takes idzona together with
 * both Date fields, so a record can be created with its two timestamps already in place. All
 * values are stored and returned as given, except that a null nombre reads as "".
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Zona_cdp_historico implements GenericModel {
	private int idzona;
	private String nombre;
	private double porcentaje_cdp;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Zona_cdp_historico() {
	}

	/**
	 * Stores the given Date references directly without copying, so later changes to those objects
	 * show through this record; null is accepted for either one.
	 */
	public Zona_cdp_historico(int idzona, Date fechamod, Date horamod) {
	this();
		this.idzona = idzona;
		this.fechamod = fechamod;
		this.horamod = horamod;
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
