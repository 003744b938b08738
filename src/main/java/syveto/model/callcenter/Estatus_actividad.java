/*
 * Holds one Estatus_actividad row: an int key, a nombre, idpersonal and two Date values, each set
 * by a setter and returned by a getter without checks.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Estatus_actividad implements GenericModel
	{
	/**
	 * Reads 0 unless set through the int constructor or setIdestatus_actividad.
	 */
	private int idestatus_actividad;
	private String nombre;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	/** constructor */
	public Estatus_actividad()
		{
		
		}
	
	/**
	 * construct with parameter
	 * params: idestatus_actividad
	 */
	public Estatus_actividad(int idestatus_actividad)
		{
		this();
		this.idestatus_actividad = idestatus_actividad;
		}
	
	/** mutators */
	public void setIdestatus_actividad(int idestatus_actividad) { this.idestatus_actividad = idestatus_actividad; }
	public void setNombre(String nombre) { this.nombre = nombre; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
	public void setHoramod(Date horamod) { this.horamod = horamod; }
	
	/** accessors */
	public int getIdestatus_actividad() { return idestatus_actividad; }
	/**
	 * Returns "" for a null nombre; getFechamod and getHoramod return null when unset.
	 */
	public String getNombre() { return (nombre == null)? "" : nombre; }
	public int getIdpersonal() { return idpersonal; }
	public Date getFechamod() { return fechamod; }
	public Date getHoramod() { return horamod; }
	
	}
