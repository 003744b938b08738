/*
 * Holds seven fields keyed by iddocumento: nombre, estatus, idtipounidad, idpersonal and separate
 * fecha and hora Dates. The one-argument constructor sets only the key, leaving the ints at 0 and
 * the String and Dates null.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogodocumento implements GenericModel
{
	private int iddocumento;
	private String nombre;
	private int estatus;
	private int idtipounidad;
	private int idpersonal;
	private Date fecha;
	private Date hora;

	public Catalogodocumento()
	{
	}

	public Catalogodocumento(int iddocumento)
	{
		this();
		this.iddocumento = iddocumento;
	}

	public void setIddocumento(int iddocumento)
	{
		this.iddocumento = iddocumento;
	}

	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}

	public void setIdtipounidad(int idtipounidad)
	{
		this.idtipounidad = idtipounidad;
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

	public int getIddocumento()
	{
		return this.iddocumento;
	}

	/**
	 * nombre is the only String field here, and it reads back as "" when null; the Date getters
	 * have no such guard and can return null.
	 */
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

	public int getIdtipounidad()
	{
		return this.idtipounidad;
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
