/*
 * Holds one Estatusfolio_callcenter row: an int key, a nombre, idpersonal and two Date values,
 * each written by a setter and read back by a getter with no validation.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Estatusfolio_callcenter implements GenericModel
	{
	/**
	 * Left at 0 by the no-argument constructor; Folios_callcenter stores an int field with the
	 * same name, idestatusfolio_callcenter.
	 */
	private int idestatusfolio_callcenter;
	private String nombre;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	/** constructor */
	public Estatusfolio_callcenter()
		{
		
		}
	
	/**
	 * construct with parameter
	 * params: idestatusfolio_callcenter
	 */
	public Estatusfolio_callcenter(int idestatusfolio_callcenter)
		{
		this();
		this.idestatusfolio_callcenter = idestatusfolio_callcenter;
		}
	
	/** mutators */
	public void setIdestatusfolio_callcenter(int idestatusfolio_callcenter) { this.idestatusfolio_callcenter = idestatusfolio_callcenter; }
	public void setNombre(String nombre) { this.nombre = nombre; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
	public void setHoramod(Date horamod) { this.horamod = horamod; }
	
	/** accessors */
	public int getIdestatusfolio_callcenter() { return idestatusfolio_callcenter; }
	/**
	 * Maps a null nombre to ""; the Date getters return whatever was stored, including null.
	 */
	public String getNombre() { return (nombre == null)? "" : nombre; }
	public int getIdpersonal() { return idpersonal; }
	public Date getFechamod() { return fechamod; }
	public Date getHoramod() { return horamod; }
	
	}
