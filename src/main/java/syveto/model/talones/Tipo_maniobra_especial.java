/*
 * Carries one record as a mutable bean with an int id, a name, an int status, a text personnel id,
 * and separate Date fields for the modification date and time. Values go in through setters and
 * come back through getters, with null strings read back as empty.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipo_maniobra_especial implements GenericModel {
	private int idtipo_maniobra_especial; 
	private String nombre; 
	private int estatus;
	/**
	 * Unlike the int status and id, the personnel id is kept as text, so its getter applies the
	 * null-to-empty rule too.
	 */
	private String idpersonal; 
	private Date fechamod; 
	private Date horamod;
	
	public Tipo_maniobra_especial() { }

	/**
	 * Only the id is set; every other field stays 0 or null until set.
	 */
	public Tipo_maniobra_especial(int idtipo_maniobra_especial) {
		this();
		this.idtipo_maniobra_especial = idtipo_maniobra_especial;
	}

	public void setIdtipo_maniobra_especial(int idtipo_maniobra_especial) {
		this.idtipo_maniobra_especial = idtipo_maniobra_especial;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdpersonal(String idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdtipo_maniobra_especial() {
		return idtipo_maniobra_especial;
	}

	public String getNombre() {
		if(nombre == null)
			return "";
		return nombre;
	}

	public int getEstatus() {
		return estatus;
	}

	/**
	 * Returns "" rather than null, so callers can compare or concatenate without a null check.
	 */
	public String getIdpersonal() {
		if(idpersonal == null)
			return "";
		return idpersonal;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}
}
