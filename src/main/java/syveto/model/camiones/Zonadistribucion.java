/*
 * Mutable record with an int key, two String fields, an int estatus, a personnel number and two
 * Dates, read and written through plain accessors.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Zonadistribucion implements GenericModel {
	private int idzona;
	private String idoficina;
	private String nombre;
	/**
	 * estatus is a bare int with no allowed range checked here; a record that was never given a
	 * value reads 0.
	 */
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Zonadistribucion() {
	}

	public Zonadistribucion(int idzona) {
	this();
		this.idzona = idzona;
	}

	public void setIdzona(int idzona) {
		this.idzona = idzona;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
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

	public String getIdoficina() {
		// Both String getters return "" in place of null, so an unset idoficina and one set to ""
		// look the same to callers.
		return (idoficina == null) ? "" : idoficina;
	}

	public String getNombre() {
		return (nombre == null) ? "" : nombre;
	}

	public int getEstatus() {
		return estatus;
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
