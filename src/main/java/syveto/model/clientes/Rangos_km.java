/*
 * Holds one kilometre range row: an id, a lower and an upper bound as doubles, and the id, date
 * and time of the last change, each with a plain setter and getter.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Rangos_km implements GenericModel
{
	private int idrango_km, idpersonal;
	/**
	 * The bounds are stored independently; nothing keeps rangoinicial at or below rangofinal, and
	 * both read 0.0 until set.
	 */
	private double rangoinicial, rangofinal;
	private Date fechamod, horamod;
		
	public Rangos_km()
	{
		
	}
	
	public Rangos_km(int idrango_km)
	{
		this();
		this.idrango_km = idrango_km;
	}

	public void setIdrango_km(int value)
	{
		idrango_km = value;
	}

	public void setRangoinicial(double value)
	{
		rangoinicial = value;
	}

	public void setRangofinal(double value)
	{
		rangofinal = value;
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
	
	public int getIdrango_km()
	{
		return idrango_km;
	}

	public double getRangoinicial()
	{
		return rangoinicial;
	}

	public double getRangofinal()
	{
		return rangofinal;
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
