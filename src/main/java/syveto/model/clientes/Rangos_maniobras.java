/*
 * Holds one maniobras range row: a lower and an upper bound, three double amounts (maniobrascarga,
 * maniobrasdescarga and entrega) and an int multiplicarpor. The class only stores these values and
 * does no arithmetic with them, so any use of multiplicarpor happens in the code that reads it.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Rangos_maniobras implements GenericModel
{
	private int idrango_maniobras, idpersonal, multiplicarpor;
	/**
	 * All five doubles default to 0.0 and are stored exactly as set, with no rounding or sign
	 * checks.
	 */
	private double rangoinicial, rangofinal, maniobrascarga, maniobrasdescarga, entrega;
	private Date fechamod, horamod;
		
	public Rangos_maniobras()
	{
		
	}

	public Rangos_maniobras(int idrango_maniobras)
	{
		this();
		this.idrango_maniobras = idrango_maniobras;
	}

	public void setIdrango_maniobras(int value)
	{
		idrango_maniobras = value;
	}

	public void setRangoinicial(double value)
	{
		rangoinicial = value;
	}

	public void setRangofinal(double value)
	{
		rangofinal = value;
	}
	
	public void setManiobrascarga(double value)
	{
		maniobrascarga = value;
	}
	
	public void setManiobrasdescarga(double value)
	{
		maniobrasdescarga = value;
	}
	
	public void setEntrega(double value)
	{
		entrega = value;
	}
	
	/**
	 * An unset multiplicarpor reads 0, so a caller that multiplies by it gets a zero result, for
	 * example 0 times 150.0 gives 0.0.
	 */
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
	
	public int getIdrango_maniobras()
	{
		return idrango_maniobras;
	}

	public double getRangoinicial()
	{
		return rangoinicial;
	}

	public double getRangofinal()
	{
		return rangofinal;
	}
	
	public double getManiobrascarga()
	{
		return maniobrascarga;
	}
	
	public double getManiobrasdescarga()
	{
		return maniobrasdescarga;
	}
	
	public double getEntrega()
	{
		return entrega;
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
}
