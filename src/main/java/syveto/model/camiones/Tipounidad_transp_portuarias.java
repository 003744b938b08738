/*
 * Holds one record keyed by idtipounidad_transp_portuarias with a name, an int status, a personal
 * id and a modification date and time, all through plain setters and getters. getNombre is the
 * only null guard, returning an empty string instead of null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipounidad_transp_portuarias implements GenericModel {

	private int idtipounidad_transp_portuarias;
	private String nombre;
	private int estatus;
	private int idpersonal;
	/**
	 * Held by reference; fechamod and horamod are separate Date values that the class never
	 * combines.
	 */
	private Date fechamod;
	private Date horamod;

	/** Constructor por defecto **/
	public Tipounidad_transp_portuarias() {
	}

	/**
	 * Chains to the empty default constructor, leaving the name and both dates null and the ints
	 * at 0.
	 */
	public Tipounidad_transp_portuarias(int idtipounidad_transp_portuarias) {
		this();
		this.idtipounidad_transp_portuarias = idtipounidad_transp_portuarias;
	}

	/** Metodos set **/
	public void setIdtipounidad_transp_portuarias(
			int idtipounidad_transp_portuarias) {
		this.idtipounidad_transp_portuarias = idtipounidad_transp_portuarias;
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

	/** Metodos get **/
	public int getIdtipounidad_transp_portuarias() {
		return idtipounidad_transp_portuarias;
	}

	public String getNombre() {
		if (nombre == null)
			return "";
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

	public Date getHoramod() {
		return horamod;
	}

}
