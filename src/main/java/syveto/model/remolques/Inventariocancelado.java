/*
 * Holds five fields keyed by the String folio: idmotivo, idpersonal and separate fecha and hora
 * Dates.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

import java.util.Date;

public class Inventariocancelado implements GenericModel
{
	private String folio;
	private int idmotivo;
	private int idpersonal;
	private Date fecha;
	private Date hora;

	public Inventariocancelado()
	{
	}

	public Inventariocancelado(String folio)
	{
		this();
		this.folio = folio;
	}

	public void setFolio(String folio)
	{
		this.folio = folio;
	}

	public void setIdmotivo(int idmotivo)
	{
		this.idmotivo = idmotivo;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setFecha(Date fecha)
	{
		this.fecha = fecha;
	}

	public void setHora(Date hora)
	{
		this.hora = hora;
	}

	/**
	 * folio is the only String field. A null folio, whether from the no-argument constructor or a
	 * null argument, reads back as "", so an empty result does not prove that a folio was
	 * assigned.
	 */
	public String getFolio()
	{
		if(folio == null)
		{
			return "";
		}
		return this.folio;
	}

	public int getIdmotivo()
	{
		return this.idmotivo;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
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
