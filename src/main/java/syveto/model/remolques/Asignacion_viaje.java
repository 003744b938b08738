/*
 * Holds one entry pairing idclientes_remolque with idviaje, plus idpersonal and separate fecha and
 * hora Date values; each setter stores its argument and each getter returns it.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

import java.util.Date;

public class Asignacion_viaje implements GenericModel
{
	private int idclientes_remolque;
	private int idviaje;
	private int idpersonal;
	private Date fecha;
	private Date hora;

	public Asignacion_viaje()
	{
	}

	/**
	 * The two-key constructor leaves idpersonal at 0 and fecha and hora null until their setters
	 * run.
	 */
	public Asignacion_viaje(int idclientes_remolque, int idviaje)
	{
		this();
		this.idclientes_remolque = idclientes_remolque;
		this.idviaje = idviaje;
	}

	public void setIdclientes_remolque(int idclientes_remolque)
	{
		this.idclientes_remolque = idclientes_remolque;
	}

	public void setIdviaje(int idviaje)
	{
		this.idviaje = idviaje;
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

	public int getIdviaje()
	{
		return this.idviaje;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public Date getFecha()
	{
		return this.fecha;
	}

	public Date getHora()
	{
		return this.hora;
	}
}
