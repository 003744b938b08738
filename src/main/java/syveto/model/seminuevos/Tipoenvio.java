/*
 * Holds an id, a nombre and two modification Dates as mutable fields, set by the id constructor or
 * by setters.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipoenvio implements GenericModel
{

	private int idtipoenvio;
	private String nombre;
	private Date fechamod;
	private Date horamod;

	public Tipoenvio()
	{
	}

	/**
	 * Sets only the id, so nombre reads "" and the Dates read null until set.
	 */
	public Tipoenvio( int idtipoenvio )
	{
		this();
		
		this.idtipoenvio = idtipoenvio;
	}

	public void setIdtipoenvio( int idtipoenvio )
	{
		this.idtipoenvio = idtipoenvio;
	}

	public void setNombre( String nombre )
	{
		this.nombre = nombre;
	}

	public void setFechamod( Date fechamod )
	{
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod )
	{
		this.horamod = horamod;
	}

	public int getIdtipoenvio()
	{
		return this.idtipoenvio;
	}

	/**
	 * Null becomes "", so callers never receive null from this getter, though the Date getters
	 * still can.
	 */
	public String getNombre()
	{
		if ( this.nombre == null )
			return "";

		return this.nombre;
	}

	public Date getFechamod()
	{
		return this.fechamod;
	}

	public Date getHoramod()
	{
		return this.horamod;
	}
}
