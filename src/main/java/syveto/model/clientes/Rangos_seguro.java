/*
 * Holds one insurance range row keyed by both idrango and idseguro, with a lower and an upper
 * bound and a porcentajeseguro, each kept in a plain field behind a setter and getter.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Rangos_seguro implements GenericModel
{
	private int idrango,idseguro,idpersonal;
	private double rango_inicial, rango_final,porcentajeseguro;
	private Date fechamod, horamod;
	
	public Rangos_seguro()
	{
		    
	}

	/**
	 * Sets both parts of the key; the bounds and the percentage stay 0.0 until their setters run.
	 */
	public Rangos_seguro(int idrango,int idseguro)
	{
		this();
		this.idrango = idrango;
		this.idseguro =idseguro;
	}

	public void setIdrango(int value)
	{
		idrango = value;
	}
	
	public void setIdseguro(int value)
	{
		idseguro = value;
	}

	public void setRango_inicial(double value)
	{
		rango_inicial = value;
	}

	public void setRango_final(double value)
	{
		rango_final = value;
	}
	
	/**
	 * The percentage is stored as given, and the class neither scales nor limits it, so whether 5
	 * or 0.05 means five percent is up to callers.
	 */
	public void setPorcentajeseguro(double value)
	{
		porcentajeseguro = value;
	}
	
	public void setIdpersonal(int value)
	{
		idpersonal = value;
	}
	
	public void setFechamod(Date value)
	{
		fechamod = value;
	}
	
	public void setHoramod(Date value)
	{
		horamod = value;
	}
	
	public int getIdrango()
	{
		return idrango;
	}

	public int getIdseguro()
	{
		return idseguro;
	}

	public double getRango_inicial()
	{
		return rango_inicial;
	}

	public double getRango_final()
	{
		return rango_final;
	}
	
	public double getPorcentajeseguro()
	{
		return porcentajeseguro;
	}
	
	public int getIdpersonal()
	{
		return idpersonal;
	}
	
	public Date getFechamod()
	{
		return fechamod;
	}
	
	public Date getHoramod()
	{
		return horamod;
	}	
}
