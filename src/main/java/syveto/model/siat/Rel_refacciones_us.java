/*
 * Holds two int values, idusada and idrefaccion, with plain accessors and no validation.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Rel_refacciones_us implements  GenericModel
{
	private int idusada;
	private int idrefaccion;

	public Rel_refacciones_us()
	{
		super();
	}

	/**
	 * Sets only idrefaccion; idusada stays 0 until setIdusada is called.
	 */
	public Rel_refacciones_us(int idrefaccion)
	{
		this();
		this.idrefaccion=idrefaccion;
	}

	public void setIdusada(int idusada)
	{
		this.idusada=idusada;
	}

	public void setIdrefaccion(int idrefaccion)
	{
		this.idrefaccion=idrefaccion;
	}

	public int getIdusada()
	{
		return idusada;
	}

	public int getIdrefaccion()
	{
		return idrefaccion;
	}

}
