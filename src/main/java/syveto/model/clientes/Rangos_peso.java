/*
 * Holds one weight range row with a lower and an upper bound, an int multiplicarpor and an
 * idtipotarifa, plus the last-change id, date and time, all through plain setters and getters.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Rangos_peso implements GenericModel
{
	/**
	 * idtipotarifa is not taken by any constructor, so a row built with only an id reports tariff
	 * type 0 until setIdtipotarifa is called.
	 */
	private int idrango_peso, idpersonal, multiplicarpor, idtipotarifa;
	private double rangoinicial, rangofinal;
	private Date fechamod, horamod;
	
	

	public Rangos_peso()
	{
		     
	}
	
	public Rangos_peso(int idrango_peso)
	{
		this();
		this.idrango_peso = idrango_peso;
	}

	public void setIdrango_peso(int value)
	{
		idrango_peso = value;
	}

	public void setRangoinicial(double value)
	{
		rangoinicial = value;
	}

	/**
	 * rangofinal is accepted without being compared to rangoinicial.
	 */
	public void setRangofinal(double value)
	{
		rangofinal = value;
	}
	
	public void setMultiplicarpor(int value)
	{
		multiplicarpor = value;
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
	
	public void setIdtipotarifa(int value)
	{
		idtipotarifa = value;
	}
	
	public int getIdrango_peso()
	{
		return idrango_peso;
	}

	public double getRangoinicial()
	{
		return rangoinicial;
	}

	public double getRangofinal()
	{
		return rangofinal;
	}
	
	public int getMultiplicarpor()
	{
		return multiplicarpor;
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
	
	public int getIdtipotarifa()
	{
		return idtipotarifa;
	}
}
