/*
 * Holds one catalogue entry as a bean with an int id, a name, an int status, a separate
 * modification date and time, and a personal id; setters store values unchanged, and getNombre is
 * the only getter that alters what it returns, giving "" for null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_decomiso implements GenericModel {
	private int idcatalogo_decomiso;
	private String nombre;
	private int estatus;
	/**
	 * fechamod and horamod are each full Date objects; this class does not split or merge them, so
	 * callers decide which part of each one is meaningful.
	 */
	private Date fechamod;
	private Date horamod;
	private int idpersonal;

	public Catalogo_decomiso() {
	}

	/**
	 * Sets only the id; nombre reads as "" and both dates read as null until set.
	 */
	public Catalogo_decomiso(int idcatalogo_decomiso) {
		this();
		this.idcatalogo_decomiso = idcatalogo_decomiso;
	}

	public void setIdcatalogo_decomiso(int idcatalogo_decomiso) {
		this.idcatalogo_decomiso = idcatalogo_decomiso;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public int getIdcatalogo_decomiso() {
		return this.idcatalogo_decomiso;
	}

	public String getNombre() {
		if (this.nombre == null)
			return "";
		return this.nombre;
	}

	public int getEstatus() {
		return this.estatus;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}
}
