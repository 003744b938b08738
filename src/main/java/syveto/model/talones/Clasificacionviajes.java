/*
 * Holds one record keyed by idclasificacion, with a descripcion, an int estatus, an idpersonal and
 * modification Dates. Setters store values unchecked, and only getDescripcion replaces null,
 * returning "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Clasificacionviajes implements GenericModel {
	private int idclasificacion;
	private String descripcion;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Clasificacionviajes() {
	}

	/**
	 * Sets only the key; getDescripcion() then returns "", getEstatus() 0 and the two Date getters
	 * null.
	 */
	public Clasificacionviajes(int idclasificacion) {
		this();
		this.idclasificacion = idclasificacion;
	}

	public void setIdclasificacion(int idclasificacion) {
		this.idclasificacion = idclasificacion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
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

	public int getIdclasificacion() {
		return this.idclasificacion;
	}

	/**
	 * An unset descripcion and one stored as "" give the same result here.
	 */
	public String getDescripcion() {
		if (descripcion == null) {
			return "";
		}
		return this.descripcion;
	}

	public int getEstatus() {
		return this.estatus;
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
