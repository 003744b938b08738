/*
 * Holds one Estatuscita row with the same shape as Estatus_actividad: an int key, nombre,
 * idpersonal and two Date values, stored and returned by setters and getters without checks.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Estatuscita implements GenericModel
	{
	private int idestatuscita;
	private String nombre;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	/** constructor */
	public Estatuscita()
		{
		
		}
	
	/**
	 * construct with parameter
	 * params: idestatuscita
	 */
	public Estatuscita(int idestatuscita)
		{
		this();
		// Assigned after this() so the key is the only field the int constructor sets.
		this.idestatuscita = idestatuscita;
		}
	
	/** mutators */
	public void setIdestatuscita(int idestatuscita) { this.idestatuscita = idestatuscita; }
	public void setNombre(String nombre) { this.nombre = nombre; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
	public void setHoramod(Date horamod) { this.horamod = horamod; }
	
	/** accessors */
	public int getIdestatuscita() { return idestatuscita; }
	/**
	 * A null nombre comes back as "".
	 */
	public String getNombre() { return (nombre == null)? "" : nombre; }
	public int getIdpersonal() { return idpersonal; }
	public Date getFechamod() { return fechamod; }
	public Date getHoramod() { return horamod; }
	
	}
