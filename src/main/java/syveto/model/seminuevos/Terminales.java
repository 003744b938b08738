/*
 * Holds one record with an id, a nombre, idpersonal and two modification Dates, built empty or
 * from the id and filled in by setters. getNombre returns "" when nombre is null, and the other
 * getters return stored values, with unset ints at 0 and unset Dates null.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Terminales implements GenericModel
{
	private int idterminal;
	private String nombre;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Terminales()
	{
	}

	/**
	 * Only idterminal is set, since the empty constructor called first assigns nothing.
	 */
	public Terminales( int idterminal )
	{
		this();

		this.idterminal = idterminal;
	}

	public void setIdterminal( int idterminal )
	{
		this.idterminal = idterminal;
	}

	public void setNombre( String nombre )
	{
		this.nombre = nombre;
	}

	public void setIdpersonal( int idpersonal )
	{
		this.idpersonal = idpersonal;
	}

	public void setFechamod( Date fechamod )
	{
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod )
	{
		this.horamod = horamod;
	}

	public int getIdterminal()
	{
		return this.idterminal;
	}

	public String getNombre()
	{
		if ( this.nombre == null )
			return "";

		return this.nombre;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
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
