/*
 * Holds one request-type record. Tickets_ciber builds one through the int constructor as a lookup
 * probe holding only idtiposolicitud, then caches whatever its DAO returns. The nombre getter
 * returns "" when unset.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Tiposolicitud implements GenericModel {
	
	private int idtiposolicitud;
	private String nombre;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	/**
	 * Stored as a plain int with no range check; the setter accepts any value.
	 */
	private int ciber;
	
	public Tiposolicitud () {}
	
	public Tiposolicitud (int idtiposolicitud) {
		this();
		this.idtiposolicitud = idtiposolicitud;
	}

	public void setIdtiposolicitud(int idtiposolicitud) {
		this.idtiposolicitud = idtiposolicitud;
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

	public void setCiber(int ciber) {
		this.ciber = ciber;
	}
	
	public int getIdtiposolicitud() {
		return idtiposolicitud;
	}

	public String getNombre() {
		if (nombre == null) return "";
		return nombre;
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
	
	public int getCiber() {
		return ciber;
	}

}
