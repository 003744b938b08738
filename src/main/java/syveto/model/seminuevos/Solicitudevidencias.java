/*
 * Holds one record pairing idsolicitud with a URL string and two modification Dates, set through
 * the full constructor or the setters. getURL returns "" instead of null, while the Date getters
 * return whatever Date was stored, possibly null.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudevidencias implements GenericModel
{
	private int idsolicitud;
	private String URL;
	private Date fechamod;
	private Date horamod;

	public Solicitudevidencias()
	{
	}

	/**
	 * No check is made on URL, so any string, including null, is stored as given.
	 */
	public Solicitudevidencias( int idsolicitud, String URL, Date fechamod, Date horamod )
	{
		this.idsolicitud = idsolicitud;
		this.URL = URL;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}

	public void setIdsolicitud( int idsolicitud )
	{
		this.idsolicitud = idsolicitud;
	}

	public void setURL( String URL )
	{
		this.URL = URL;
	}

	public void setFechamod( Date fechamod )
	{
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod )
	{
		this.horamod = horamod;
	}

	public int getIdsolicitud()
	{
		return this.idsolicitud;
	}

	public String getURL()
	{
		if ( this.URL == null )
			return "";
		
		return this.URL;
	}

	public Date getFechamod()
	{
		return this.fechamod;
	}

	public Date getHoramod()
	{
		return this.horamod;
	}
}
