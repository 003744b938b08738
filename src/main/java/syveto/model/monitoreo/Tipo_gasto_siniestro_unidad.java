/*
 * Holds one expense-type record as mutable fields with paired setters and getters and no behaviour
 * beyond storage. Its two String getters return "" for unset values; the other getters return the
 * stored values as is.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipo_gasto_siniestro_unidad implements GenericModel {
	private int idtipo_gasto_siniestro_unidad;
	private String nombre_gasto;
	private String descripcion_gasto;
	private int idpersonal;
	/**
	 * Modification date and time are kept as two separate Date fields, each returned by reference
	 * and null until set. Nothing here keeps them consistent with each other.
	 */
	private Date fechamod;
	private Date horamod;
	private int estatus;
	private int tipo_gasto;
	
	public Tipo_gasto_siniestro_unidad () {}
	
	/**
	 * Sets only the key and leaves the rest at their defaults, for instances that carry just an
	 * id.
	 */
	public Tipo_gasto_siniestro_unidad (int idtipo_gasto_siniestro_unidad) {
		this();
		this.idtipo_gasto_siniestro_unidad = idtipo_gasto_siniestro_unidad;
	}

	public void setIdtipo_gasto_siniestro_unidad(
			int idtipo_gasto_siniestro_unidad) {
		this.idtipo_gasto_siniestro_unidad = idtipo_gasto_siniestro_unidad;
	}

	public void setNombre_gasto(String nombre_gasto) {
		this.nombre_gasto = nombre_gasto;
	}

	public void setDescripcion_gasto(String descripcion_gasto) {
		this.descripcion_gasto = descripcion_gasto;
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

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setTipo_gasto(int tipo_gasto) {
		this.tipo_gasto = tipo_gasto;
	}

	/**
	 * Returns 0 when built with the no-argument constructor and never set.
	 */
	public int getIdtipo_gasto_siniestro_unidad() {
		return idtipo_gasto_siniestro_unidad;
	}

	public String getNombre_gasto() {
		if (nombre_gasto == null) return "";
		return nombre_gasto;
	}

	public String getDescripcion_gasto() {
		if (descripcion_gasto == null) return "";
		return descripcion_gasto;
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

	public int getEstatus() {
		return estatus;
	}

	public int getTipo_gasto() {
		return tipo_gasto;
	}

}
