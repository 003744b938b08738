/*
 * Holds one catalog entry: idactividad, a nombre, an integer ponderacion_default, an estatus code,
 * an aplica_subprocesos value kept as an int, and the modifier's id with a date and time. Values
 * pass through the setters and getters unchanged, and only getNombre substitutes an empty string
 * for null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Catalogoprocesoscobranza implements GenericModel {

	private int idactividad;

	private java.lang.String nombre;

	/**
	 * Stored as an int, so the default weight has no fractional part; this class does no range
	 * checking.
	 */
	private int ponderacion_default;

	private int estatus;

	/**
	 * Any int is accepted here; nothing in this class limits the value to 0 and 1.
	 */
	private int aplica_subprocesos;

	private int idpersonalmod;

	private java.util.Date fechamod;

	private java.util.Date horamod;

	// ********************************************* CONSTRUCTORES
	public Catalogoprocesoscobranza() {
	}

	/**
	 * Sets only idactividad; the other integers start at 0, and nombre and the dates start at
	 * null.
	 */
	public Catalogoprocesoscobranza(int idactividad) {
		this();
		this.idactividad = idactividad;
	}

	// ********************************************* SETTES
	public void setIdactividad(int idactividad) {
		this.idactividad = idactividad;
	}

	public void setNombre(java.lang.String nombre) {
		this.nombre = nombre;
	}

	public void setPonderacion_default(int ponderacion_default) {
		this.ponderacion_default = ponderacion_default;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setAplica_subprocesos(int aplica_subprocesos) {
		this.aplica_subprocesos = aplica_subprocesos;
	}

	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}

	public void setFechamod(java.util.Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod) {
		this.horamod = horamod;
	}

	// ********************************************* GETTERS
	public int getIdactividad() {
		return idactividad;
	}

	public java.lang.String getNombre() {
		if (nombre == null) {
			return "";
		}
		return nombre;
	}

	public int getPonderacion_default() {
		return ponderacion_default;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getAplica_subprocesos() {
		return aplica_subprocesos;
	}

	public int getIdpersonalmod() {
		return idpersonalmod;
	}

	public java.util.Date getFechamod() {
		return fechamod;
	}

	public java.util.Date getHoramod() {
		return horamod;
	}

}
