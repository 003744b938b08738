/*
 * Holds one Catalogo_llqueja row as mutable state: an int key, nombre, three int columns and two
 * Date values, written through setters and read through getters without checks.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_llqueja implements GenericModel
	{
	/**
	 * Left at 0 by the no-argument constructor; only the int constructor presets it.
	 */
	private int idcatalogo_llqueja;
	private String nombre;
	private int estatus;
	private int solicitarciudad;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	/** constructor */
	public Catalogo_llqueja()
		{
		
		}
	
	/**
	 * construct with parameter
	 * params: idcatalogo_llqueja
	 */
	public Catalogo_llqueja(int idcatalogo_llqueja)
		{
		this();
		// Chains to the empty constructor first, so any setup added there also runs for keyed
		// instances.
		this.idcatalogo_llqueja = idcatalogo_llqueja;
		}
	
	/** mutators */
	public void setIdcatalogo_llqueja(int idcatalogo_llqueja) { this.idcatalogo_llqueja = idcatalogo_llqueja; }
	public void setNombre(String nombre) { this.nombre = nombre; }
	public void setEstatus(int estatus) { this.estatus = estatus; }
	public void setSolicitarciudad(int solicitarciudad) { this.solicitarciudad = solicitarciudad; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
	public void setHoramod(Date horamod) { this.horamod = horamod; }
	
	/** accessors */
	public int getIdcatalogo_llqueja() { return idcatalogo_llqueja; }
	/**
	 * Returns "" in place of a null nombre; the Date getters below do no such mapping and can
	 * return null.
	 */
	public String getNombre() { return (nombre == null)? "" : nombre; }
	public int getEstatus() { return estatus; }
	public int getSolicitarciudad() { return solicitarciudad; }
	public int getIdpersonal() { return idpersonal; }
	public Date getFechamod() { return fechamod; }
	public Date getHoramod() { return horamod; }
	
	}
