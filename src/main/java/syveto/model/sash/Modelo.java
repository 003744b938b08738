/*
 * Holds one record's values in mutable fields that callers fill through setters and read back
 * through getters, with no checks or links between fields. The only logic is in getNombre, which
 * turns a null nombre into an empty string; the int fields default to 0 and the Date fields to
 * null until set.
 */
package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

public class Modelo implements GenericModel
{
	private int idmodelo;
	private int idmarca;
	private String nombre;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Modelo(){}
	/**
	 * Sets only idmodelo after the no-arg constructor, so every other field keeps its Java
	 * default: 0 for ints, null for nombre and the Dates.
	 */
	public Modelo(int idmodelo)
	{
		this();
		this.idmodelo = idmodelo;
	}
	public void setIdmodelo(int idmodelo)
	{
		this.idmodelo = idmodelo;
	}
	public void setIdmarca(int idmarca)
	{
		this.idmarca = idmarca;
	}
	public void setNombre(String nombre)
	{
		this.nombre = nombre;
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

	public int getIdmodelo()
	{
		return this.idmodelo;
	}
	public int getIdmarca()
	{
		return this.idmarca;
	}
	/**
	 * Callers never see null here: a nombre that was never set, or was set to null, comes back as
	 * "".
	 */
	public String getNombre()
	{
		if(this.nombre == null)
		{
			return "";
		}
		return this.nombre;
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
	public Date getHoramod()
	{
		return this.horamod;
	}
}
