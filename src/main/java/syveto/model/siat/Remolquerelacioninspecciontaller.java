/*
 * Plain mutable holder of four ints and two Dates. Only identrada can be set at construction;
 * idunidad, idtipounidad and economicoremolque read 0, and fecha and hora read null, until their
 * setters run. Getters return the fields unchanged, with no null substitution.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Remolquerelacioninspecciontaller implements  GenericModel
{
	private int identrada;
	private int idunidad;
	private int idtipounidad;
	/**
	 * economicoremolque is an int, so any leading zeros in a value it is set from are not kept.
	 */
	private int economicoremolque;
	/**
	 * The Date setters and getters pass the same object in and out, so changing a returned Date
	 * also changes this record.
	 */
	private Date fecha;
	private Date hora;

	public Remolquerelacioninspecciontaller()
	{
		super();
	}

	public Remolquerelacioninspecciontaller(int identrada)
	{
		this();
		this.identrada=identrada;
	}

	public void setIdentrada(int identrada)
	{
		this.identrada=identrada;
	}

	public void setIdunidad(int idunidad)
	{
		this.idunidad=idunidad;
	}

	public void setIdtipounidad(int idtipounidad)
	{
		this.idtipounidad=idtipounidad;
	}

	public void setEconomicoremolque(int economicoremolque)
	{
		this.economicoremolque=economicoremolque;
	}

	public void setFecha(Date fecha)
	{
		this.fecha=fecha;
	}

	public void setHora(Date hora)
	{
		this.hora=hora;
	}

	public int getIdentrada()
	{
		return identrada;
	}

	public int getIdunidad()
	{
		return idunidad;
	}

	public int getIdtipounidad()
	{
		return idtipounidad;
	}

	public int getEconomicoremolque()
	{
		return economicoremolque;
	}

	public Date getFecha()
	{
		return fecha;
	}

	public Date getHora()
	{
		return hora;
	}

}
