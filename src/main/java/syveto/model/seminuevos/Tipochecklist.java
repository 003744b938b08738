/*
 * Holds one record of an id, a nombre and two modification Dates, all changeable through setters.
 * getNombre returns "" in place of null, so a missing nombre and an empty one look the same to
 * callers.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipochecklist implements GenericModel
{
	private int idtipochecklist;
	private String nombre;
	private Date fechamod;
	private Date horamod;

	public Tipochecklist()
	{
	}

	/**
	 * Sets only the id, so nombre and the Dates stay null.
	 */
	public Tipochecklist( int idtipochecklist )
	{
		this();

		this.idtipochecklist = idtipochecklist;
	}

	public void setIdtipochecklist( int idtipochecklist )
	{
		this.idtipochecklist = idtipochecklist;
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

	public int getIdtipochecklist()
	{
		return this.idtipochecklist;
	}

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
