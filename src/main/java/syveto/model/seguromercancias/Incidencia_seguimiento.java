/*
 * Mutable GenericModel record with three String fields, an int personal, and separate fecha and
 * hora Dates. It has only a no-arg constructor, so every field, folio included, must be set
 * through setters. Unset Strings read as empty text, personal as 0 and the Dates as null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Incidencia_seguimiento implements GenericModel
{
	private String folio;
	/**
	 * seguimiento is free text; no length or content check happens here.
	 */
	private String seguimiento;
	private String idoficina;
	private int personal;
	private Date fecha;
	private Date hora;

	public Incidencia_seguimiento() 
	{
	}

	public void setFolio(String pfolio)
	{
		this.folio = pfolio;
	}

	public void setSeguimiento(String pseguimiento)
	{
		this.seguimiento = pseguimiento;
	}

	public void setIdoficina(String pidoficina)
	{
		this.idoficina = pidoficina;
	}

	public void setPersonal(int ppersonal)
	{
		this.personal = ppersonal;
	}

	public void setFecha(Date pfecha)
	{
		this.fecha = pfecha;
	}

	public void setHora(Date phora)
	{
		this.hora = phora;
	}

	public String getFolio()
	{
		if (folio == null) 
		{
			return "";
		}
		return folio;
	}

	public String getSeguimiento()
	{
		if (seguimiento == null) 
		{
			return "";
		}
		return seguimiento;
	}

	public String getIdoficina()
	{
		if (idoficina == null) 
		{
			return "";
		}
		return idoficina;
	}

	public int getPersonal()
	{
		return this.personal;
	}

	public Date getFecha()
	{
		return this.fecha;
	}

	public Date getHora()
	{
		return this.hora;
	}
}
