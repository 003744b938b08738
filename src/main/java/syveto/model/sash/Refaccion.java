/*
 * Plain mutable holder with four fields and matching accessors; getNombre and getUnidad_medida
 * return "" instead of null, while idrefaccion and capacidad read 0 until set.
 */
package syveto.model.sash;

import syveto.core.GenericModel;

public class Refaccion implements GenericModel
{
	private int idrefaccion;
	private String nombre;
	private int capacidad;
	private String unidad_medida;

	public Refaccion(){}
	/**
	 * Assigns only the id, leaving capacidad at 0 and both Strings null, which their getters
	 * report as "".
	 */
	public Refaccion(int idrefaccion)
	{
		this();
		this.idrefaccion = idrefaccion;
	}
	public void setIdrefaccion(int idrefaccion)
	{
		this.idrefaccion = idrefaccion;
	}
	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}
	public void setCapacidad(int capacidad)
	{
		this.capacidad = capacidad;
	}
	public void setUnidad_medida(String unidad_medida)
	{
		this.unidad_medida = unidad_medida;
	}

	public int getIdrefaccion()
	{
		return this.idrefaccion;
	}
	public String getNombre()
	{
		if(this.nombre == null)
		{
			return "";
		}
		return this.nombre;
	}
	public int getCapacidad()
	{
		return this.capacidad;
	}
	public String getUnidad_medida()
	{
		if(this.unidad_medida == null)
		{
			return "";
		}
		return this.unidad_medida;
	}
}
