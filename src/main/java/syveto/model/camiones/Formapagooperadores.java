/*
 * Holds one record of an int identifier, a name, two int fields, a personal identifier and
 * separate date and time Date fields, all stored as given with no checks. Only the name getter
 * replaces null, with an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Formapagooperadores implements GenericModel {

	private int idformapago;
	private String nombre;
	/**
	 * Kept as a raw int rather than a boolean, so any value, not just 0 or 1, is stored and
	 * returned unchanged.
	 */
	private int generatransferencia;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Formapagooperadores() {}
	
	public Formapagooperadores(int idformapago) {
		this();
		this.idformapago = idformapago;
	}

	public void setIdformapago(int idformapago) { this.idformapago = idformapago; }
	public void setNombre(String nombre) { this.nombre = nombre; }
	public void setGeneratransferencia(int generatransferencia) { this.generatransferencia = generatransferencia; }
	public void setEstatus(int estatus) { this.estatus = estatus; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
	public void setHoramod(Date horamod) { this.horamod = horamod; }
	
	public int getIdformapago() { return this.idformapago; }
	public String getNombre() { return (nombre == null) ? "" : this.nombre; }
	public int getGeneratransferencia() { return this.generatransferencia; }
	public int getEstatus() { return this.estatus; }
	public int getIdpersonal() { return this.idpersonal; }
	public Date getFechamod() { return this.fechamod; }
	public Date getHoramod() { return this.horamod; }
	
}
