/*
 * Holds one entry keyed by the pair idclientes_remolque and idremolque, with idpersonal and
 * separate fecha and hora Date values; every setter stores its argument and every getter returns
 * the field as is.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

import java.util.Date;

public class Asignaciones_remolques implements GenericModel
{
	private int idclientes_remolque;
	private int idremolque;
	private int idpersonal;
	private Date fecha;
	private Date hora;

	public Asignaciones_remolques()
	{
	}

	public Asignaciones_remolques(int idclientes_remolque, int idremolque)
	{
		this();
		this.idclientes_remolque = idclientes_remolque;
		this.idremolque = idremolque;
	}

	public void setIdclientes_remolque(int idclientes_remolque)
	{
		this.idclientes_remolque = idclientes_remolque;
	}

	public void setIdremolque(int idremolque)
	{
		this.idremolque = idremolque;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setFecha(Date fecha)
	{
		this.fecha = fecha;
	}

	public void setHora(Date hora)
	{
		this.hora = hora;
	}

	public int getIdclientes_remolque()
	{
		return this.idclientes_remolque;
	}

	public int getIdremolque()
	{
		return this.idremolque;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	/**
	 * fecha and hora are kept as two distinct Date objects, and the getters return those same
	 * objects, so a caller who mutates one changes this entry too.
	 */
	public Date getFecha()
	{
		return this.fecha;
	}

	public Date getHora()
	{
		return this.hora;
	}
}
