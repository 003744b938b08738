/*
 * Mutable holder whose fields are set and read independently with no validation; idtipo_refaccion
 * and idmodelo are stored as plain ints with no check of their values. getSerie is the only getter
 * with logic and substitutes "" for a null serie.
 */
package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

public class Refacciones implements GenericModel
{
	private int idrefacciones;
	private int idtipo_refaccion;
	private int idmodelo;
	private String serie;
	private int idpersonal;
	private Date fechamod;

	public Refacciones(){}
	/**
	 * Sets only idrefacciones; fechamod stays null and getFechamod returns null until setFechamod
	 * is called.
	 */
	public Refacciones(int idrefacciones)
	{
		this();
		this.idrefacciones = idrefacciones;
	}
	public void setIdrefacciones(int idrefacciones)
	{
		this.idrefacciones = idrefacciones;
	}
	public void setIdtipo_refaccion(int idtipo_refaccion)
	{
		this.idtipo_refaccion = idtipo_refaccion;
	}
	public void setIdmodelo(int idmodelo)
	{
		this.idmodelo = idmodelo;
	}
	public void setSerie(String serie)
	{
		this.serie = serie;
	}
	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}
	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public int getIdrefacciones()
	{
		return this.idrefacciones;
	}
	public int getIdtipo_refaccion()
	{
		return this.idtipo_refaccion;
	}
	public int getIdmodelo()
	{
		return this.idmodelo;
	}
	public String getSerie()
	{
		if(this.serie == null)
		{
			return "";
		}
		return this.serie;
	}
	public int getIdpersonal()
	{
		return this.idpersonal;
	}
	public Date getFechamod()
	{
		return this.fechamod;
	}
}
