/*
 * Holds six fields keyed by idestado: nombre, estaus, idpersonal and separate fecha and hora
 * Dates. Each is set and returned unchanged, apart from the null guard on nombre.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

import java.util.Date;

public class Estadorefaccion implements GenericModel
{
	private int idestado;
	private String nombre;
	/**
	 * The field and its accessors are spelled estaus, not estatus, so any lookup by the name
	 * estatus misses it.
	 */
	private int estaus;
	private int idpersonal;
	private Date fecha;
	private Date hora;

	public Estadorefaccion()
	{
	}

	public Estadorefaccion(int idestado)
	{
		this();
		this.idestado = idestado;
	}

	public void setIdestado(int idestado)
	{
		this.idestado = idestado;
	}

	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	public void setEstaus(int estaus)
	{
		this.estaus = estaus;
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

	public int getIdestado()
	{
		return this.idestado;
	}

	public String getNombre()
	{
		if(nombre == null)
		{
			return "";
		}
		return this.nombre;
	}

	public int getEstaus()
	{
		return this.estaus;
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
