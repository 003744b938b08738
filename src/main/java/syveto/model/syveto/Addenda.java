/*
 * Holds a record keyed by idaddenda, with nombre and descripcion strings, an idpersonal value, and
 * fechamod and horamod Dates. It is exposed only through setters that store values as given and
 * getters that return them.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Addenda implements  GenericModel
{
	private int idaddenda;
	private String nombre;
	private String descripcion;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Addenda()
	{
	}

	/**
	 * Sets only idaddenda; the other ints start at 0, the strings read back as empty and the Dates
	 * as null.
	 */
	public Addenda(int idaddenda)
	{
		this();
		this.idaddenda = idaddenda;
	}

	// SET

	public void setIdaddenda(int idaddenda)
	{
		this.idaddenda = idaddenda;
	}

	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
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


	public int getIdaddenda()
	{
		return this.idaddenda;
	}

	public String getNombre()
	{
		// nombre and descripcion each map null to an empty string independently of each other.
		if (this.nombre==null) return "";
		return this.nombre;
	}

	public String getDescripcion()
	{
		if (this.descripcion==null) return "";
		return this.descripcion;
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
