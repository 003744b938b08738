/*
 * Holds one catalog entry with an id, a nombre, an integer estatus, two personnel ids
 * (idpersonalalta, idpersonalmod), and two date and time pairs (fechamod with horamod, fecha with
 * hora). All fields are read and written directly, and only nombre is null-guarded.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Catalogo_aplicacion implements GenericModel {
	
	private int idaplicacion;
	
	private java.lang.String nombre;
	
	private int estatus;
	
	private int idpersonalalta;
	
	private int idpersonalmod;
	
	private java.util.Date fechamod;

	private java.util.Date horamod;
	
	private java.util.Date fecha;

	private java.util.Date hora;

	// ********************************************* CONSTRUCTORES
	public Catalogo_aplicacion() {
	}

	/**
	 * Sets only idaplicacion; estatus and both personnel ids default to 0, and nombre and the four
	 * dates default to null.
	 */
	public Catalogo_aplicacion(int idaplicacion) {
		this();
		this.idaplicacion = idaplicacion;
	}

	// ********************************************* SETTES
	public void setIdaplicacion(int idaplicacion) {
		this.idaplicacion = idaplicacion;
	}

	public void setNombre(java.lang.String nombre) {
		this.nombre = nombre;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdpersonalalta(int idpersonalalta) {
		this.idpersonalalta = idpersonalalta;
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

	public void setFecha(java.util.Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(java.util.Date hora) {
		this.hora = hora;
	}

	// ********************************************* GETTERS
	public int getIdaplicacion() {
		return idaplicacion;
	}

	public java.lang.String getNombre() {
		// Null becomes an empty string, so callers can use the name directly; the Date getters
		// still return null when unset.
		if (nombre == null) {
			return "";
		}
		return nombre;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getIdpersonalalta() {
		return idpersonalalta;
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

	public java.util.Date getFecha() {
		return fecha;
	}

	public java.util.Date getHora() {
		return hora;
	}
	
}
