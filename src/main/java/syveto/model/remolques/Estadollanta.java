/*
 * Holds an idestado, a nombre, an estatus, the idpersonal of the last change and separate fecha
 * and hora Dates, each stored by its setter and returned unchanged by its getter.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * A row of remolques.estadollanta, keyed by idestado. getNombre returns "" in place of null.
 */
public class Estadollanta implements GenericModel
{
	private int idestado;
	private String nombre;
	private int estatus;
	private int idpersonal;
	/**
	 * fecha and hora are separate Dates stored by reference and never combined; both read null
	 * until set.
	 */
	private Date fecha;
	private Date hora;

	public Estadollanta()
	{
	}

	public void setIdestado(int idestado)
	{
		this.idestado = idestado;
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

	public int getEstatus()
	{
		return this.estatus;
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
