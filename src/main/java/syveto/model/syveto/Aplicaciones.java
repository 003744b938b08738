/*
 * Holds a record keyed by a long idaplicacion, with nombre, descripcion and lenguaje strings and
 * two int codes, tipo and estatus. These are read and written through getters and setters that do
 * no validation.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

public class Aplicaciones implements  GenericModel
{
	/**
	 * Declared long, unlike the int keys of the other records, so values beyond the int range fit
	 * without overflow.
	 */
	private long idaplicacion;
	private String nombre;
	private String descripcion;
	private int tipo;
	private String lenguaje;
	private int estatus;

	public Aplicaciones()
	{
	}

	/**
	 * Sets only the key, so tipo and estatus start at 0.
	 */
	public Aplicaciones(long idaplicacion)
	{
		this();
		this.idaplicacion = idaplicacion;
	}

	// SET

	public void setIdaplicacion(long idaplicacion)
	{
		this.idaplicacion = idaplicacion;
	}

	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
	}

	public void setTipo(int tipo)
	{
		this.tipo = tipo;
	}

	public void setLenguaje(String lenguaje)
	{
		this.lenguaje = lenguaje;
	}

	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}


	// GET


	public long getIdaplicacion()
	{
		return this.idaplicacion;
	}

	public String getNombre()
	{
		if (this.nombre==null) return "";
		return this.nombre;
	}

	public String getDescripcion()
	{
		if (this.descripcion==null) return "";
		return this.descripcion;
	}

	public int getTipo()
	{
		return this.tipo;
	}

	public String getLenguaje()
	{
		if (this.lenguaje==null) return "";
		// A null lenguaje reads back as an empty string, as with the other two String getters.
		return this.lenguaje;
	}

	public int getEstatus()
	{
		return this.estatus;
	}

}
