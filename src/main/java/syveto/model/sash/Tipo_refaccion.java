/*
 * Stores three int values with plain accessors and no validation or null handling, since none of
 * the fields can be null; an unset field reads as 0.
 */
package syveto.model.sash;

import syveto.core.GenericModel;

public class Tipo_refaccion implements GenericModel
{
	private int idtipo_refaccion;
	private int idcatalogo_refacciones;
	private int idcategoria;

	public Tipo_refaccion(){}
	/**
	 * Assigns only idtipo_refaccion; idcatalogo_refacciones and idcategoria keep the default 0.
	 */
	public Tipo_refaccion(int idtipo_refaccion)
	{
		this();
		this.idtipo_refaccion = idtipo_refaccion;
	}
	public void setIdtipo_refaccion(int idtipo_refaccion)
	{
		this.idtipo_refaccion = idtipo_refaccion;
	}
	public void setIdcatalogo_refacciones(int idcatalogo_refacciones)
	{
		this.idcatalogo_refacciones = idcatalogo_refacciones;
	}
	public void setIdcategoria(int idcategoria)
	{
		this.idcategoria = idcategoria;
	}

	public int getIdtipo_refaccion()
	{
		return this.idtipo_refaccion;
	}
	public int getIdcatalogo_refacciones()
	{
		return this.idcatalogo_refacciones;
	}
	public int getIdcategoria()
	{
		return this.idcategoria;
	}
}
