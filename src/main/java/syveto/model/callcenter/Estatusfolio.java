/*
 * Holds one Estatusfolio row: an int key, a nombre, an int vigencia, idpersonal and two Date
 * values, all plain fields behind setters and getters.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Estatusfolio implements GenericModel
	{
	private int idestatusfolio;
	private String nombre;
	/**
	 * Plain int stored without a range check; it reads 0 until setVigencia runs.
	 */
	private int vigencia;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	/** constructor */
	public Estatusfolio()
		{
		
		}
	
	/**
	 * construct with parameter
	 * params: idestatusfolio
	 */
	public Estatusfolio(int idestatusfolio)
		{
		// Chains to the empty constructor, then sets only the key.
		this();
		this.idestatusfolio = idestatusfolio;
		}
	
	/** mutators */
	public void setIdestatusfolio(int idestatusfolio) { this.idestatusfolio = idestatusfolio; }
	public void setNombre(String nombre) { this.nombre = nombre; }
	public void setVigencia(int vigencia) { this.vigencia = vigencia; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
	public void setHoramod(Date horamod) { this.horamod = horamod; }
	
	/** accessors */
	public int getIdestatusfolio() { return idestatusfolio; }
	/**
	 * Returns "" for a null nombre, while the Date getters may return null.
	 */
	public String getNombre() { return (nombre == null)? "" : nombre; }
	public int getVigencia() { return vigencia; }
	public int getIdpersonal() { return idpersonal; }
	public Date getFechamod() { return fechamod; }
	public Date getHoramod() { return horamod; }
	
	}
