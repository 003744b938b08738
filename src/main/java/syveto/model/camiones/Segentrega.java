/*
 * Mutable holder implementing GenericModel for one row linked by idseguimiento, with values set
 * and read through plain accessors. The keyed constructor fills only identrega, leaving
 * idseguimiento at 0 and the other fields null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Segentrega  implements GenericModel{
	private int identrega;
	private int idseguimiento;
	private String direccion;
	private Date fecha;
	private String mercancia;

	public Segentrega()
	{
		super();
	}
	
	public Segentrega(int identrega)
	{
		this();
		this.identrega = identrega;
	}

	public void setIdentrega(int identrega)
	{
		this.identrega = identrega;
	}

	public void setIdseguimiento(int idseguimiento)
	{
		this.idseguimiento = idseguimiento;
	}

	public void setDireccion(String direccion)
	{
		this.direccion = direccion;
	}

	public void setFecha(Date fecha)
	{
		this.fecha = fecha;
	}

	public void setMercancia(String mercancia)
	{
		this.mercancia = mercancia;
	}

	public int getIdentrega()
	{
		return this.identrega;
	}

	public int getIdseguimiento()
	{
		return this.idseguimiento;
	}

	/**
	 * Returns an empty string for a null direccion, as getMercancia does for mercancia; getFecha
	 * has no such fallback and can return null.
	 */
	public String getDireccion()
	{
		if(this.direccion == null)
		{
			return "";
		}
		return this.direccion;
	}

	public Date getFecha()
	{
		return this.fecha;
	}

	public String getMercancia()
	{
		if(this.mercancia == null)
		{
			return "";
		}
		return this.mercancia;
	}

	
}
