/*
 * Holds an id, a nombre and two modification Dates, assigned only through setters.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * No constructor is declared, so Java supplies the no-argument one and every field starts at 0 or
 * null.
 */
public class Tipolavada implements GenericModel
{
	private int idtipolavada;
	private String nombre;
	private Date fechamod;
	private Date horamod;

	public void setIdtipolavada( int idtipolavada )
	{
		this.idtipolavada = idtipolavada;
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

	public int getIdtipolavada()
	{
		return this.idtipolavada;
	}

	public String getNombre()
	{
		// A null nombre is returned as "", so callers never get null here.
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
