/*
 * Holds an idpreliquidacion and idgasto pair with two double amounts, impant and impnue, plus an
 * idpersonal and the Date values fecha and hora. It implements GenericModelMA rather than
 * GenericModel and has no String fields, so no getter here substitutes anything for null.
 */
package syveto.model.camiones;

import syveto.core.GenericModelMA;

public class CampreliqMA implements GenericModelMA{

	private int idpreliquidacion;
	private int idgasto;
	private double impant;
	private double impnue;
	private int idpersonal;
	private java.util.Date fecha;
	private java.util.Date hora;

	public CampreliqMA(){}

	/**
	 * Takes idpreliquidacion, idgasto, fecha and hora; the amounts and idpersonal stay 0 until
	 * set, and the Date arguments are stored as given, so null is accepted.
	 */
	public CampreliqMA(int idpreliquidacion, int idgasto, java.util.Date fecha, java.util.Date hora)
	{
		this();
		this.idpreliquidacion = idpreliquidacion;
		this.idgasto = idgasto;
		this.fecha = fecha;
		this.hora = hora;
	}

	public void setIdpreliquidacion(int idpreliquidacion)
	{
		this.idpreliquidacion = idpreliquidacion;
	}


	public void setIdgasto(int idgasto)
	{
		this.idgasto = idgasto;
	}


	public void setImpant(double impant)
	{
		this.impant = impant;
	}


	public void setImpnue(double impnue)
	{
		this.impnue = impnue;
	}


	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}


	public void setFecha(java.util.Date fecha)
	{
		this.fecha = fecha;
	}


	public void setHora(java.util.Date hora)
	{
		this.hora = hora;
	}

	public int getIdpreliquidacion()
	{
		return this.idpreliquidacion;
	}

	public int getIdgasto()
	{
		return this.idgasto;
	}

	public double getImpant()
	{
		return this.impant;
	}

	public double getImpnue()
	{
		return this.impnue;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public java.util.Date getFecha()
	{
		return this.fecha;
	}

	public java.util.Date getHora()
	{
		return this.hora;
	}
}
