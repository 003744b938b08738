/*
 * Holds a record keyed by idzona, with a description, an estatus code, an idpersonal value and two
 * modification Dates, accessed only through setters and getters. The setters store values
 * unchecked, and the numbers default to 0 and the Dates to null until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Zonaslogistica implements  GenericModel
{
	private int idzona;
	private String descripcion;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Zonaslogistica()
	{
	}

	public Zonaslogistica(int idzona)
	{
		this();
		this.idzona = idzona;
	}

	// SET

	public void setIdzona(int idzona)
	{
		this.idzona = idzona;
	}

	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
	}

	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}


	// GET


	public int getIdzona()
	{
		return this.idzona;
	}

	public String getDescripcion()
	{
		// An unset description reads back as an empty string, never null.
		if (this.descripcion==null) return "";
		return this.descripcion;
	}

	public int getEstatus()
	{
		return this.estatus;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public Date getFechamod()
	{
		return this.fechamod;
	}

	/**
	 * Returns the stored Date reference itself, which is null until setHoramod is called.
	 */
	public Date getHoramod()
	{
		return this.horamod;
	}

}
