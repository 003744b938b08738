/*
 * Holds the same fields as Zonadistribucion minus estatus: an int key, idoficina, nombre,
 * idpersonal and two Dates. All are set and returned unchanged, apart from null Strings reading as
 * "".
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Zonasdeinfluencia implements GenericModel {
	private int idzona;
	private String idoficina;
	private String nombre;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Zonasdeinfluencia() {
	}

	/**
	 * Sets only idzona; the other fields stay null or 0 until their setters run.
	 */
	public Zonasdeinfluencia(int idzona) {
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
		return (idoficina == null) ? "" : idoficina;
	}

	public String getNombre() {
		return (nombre == null) ? "" : nombre;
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
