/*
 * Mutable record of idsocio, acciones, idpersonal, estatus and two Dates, each exposed through one
 * getter and one setter with no validation.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Sociossiat implements  GenericModel
{
	private int idsocio;
	/**
	 * acciones is an int, so it holds whole numbers only, and any value, negatives included, is
	 * accepted.
	 */
	private int acciones;
	private int idpersonal;
	private int estatus;
	private Date fecha;
	private Date hora;

	public Sociossiat()
	{
		super();
	}

	/**
	 * Presets idsocio after this(); the other five fields start at 0 or null.
	 */
	public Sociossiat(int idsocio)
	{
		this();
		this.idsocio=idsocio;
	}

	public void setIdsocio(int idsocio)
	{
		this.idsocio=idsocio;
	}

	public void setAcciones(int acciones)
	{
		this.acciones=acciones;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal=idpersonal;
	}

	public void setEstatus(int estatus)
	{
		this.estatus=estatus;
	}

	public void setFecha(Date fecha)
	{
		this.fecha=fecha;
	}

	public void setHora(Date hora)
	{
		this.hora=hora;
	}

	public int getIdsocio()
	{
		return idsocio;
	}

	public int getAcciones()
	{
		return acciones;
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

	public int getEstatus()
	{
		return estatus;
	}

	public Date getFecha()
	{
		return fecha;
	}

	public Date getHora()
	{
		return hora;
	}

}
