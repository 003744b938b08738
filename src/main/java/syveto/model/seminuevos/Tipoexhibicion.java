/*
 * Holds one record of an id, idpersonal, a creation Date, a nombre and two modification Dates, all
 * changed through setters. The id constructor sets only idtipoexhibicion, so idpersonal reads 0
 * and every Date reads null until assigned. getNombre turns null into "".
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipoexhibicion implements GenericModel
{
	private int idtipoexhibicion;
	private int idpersonal;
	private Date fechacreacion;
	private String nombre;
	private Date fechamod;
	private Date horamod;

	public Tipoexhibicion()
	{
	}

	public Tipoexhibicion( int idtipoexhibicion )
	{
		this();

		this.idtipoexhibicion = idtipoexhibicion;
	}

	public void setIdtipoexhibicion( int idtipoexhibicion )
	{
		this.idtipoexhibicion = idtipoexhibicion;
	}

	public void setIdpersonal( int idpersonal )
	{
		this.idpersonal = idpersonal;
	}

	/**
	 * Stores the caller's Date object itself, so changes made to it later are seen by
	 * getFechacreacion.
	 */
	public void setFechacreacion( Date fechacreacion )
	{
		this.fechacreacion = fechacreacion;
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

	public int getIdtipoexhibicion()
	{
		return this.idtipoexhibicion;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public Date getFechacreacion()
	{
		return this.fechacreacion;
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
