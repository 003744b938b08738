/*
 * Holds three int identifiers and a String idclasificacion with plain accessors. The constructor
 * can preset idsolicitudactividad and idactividad, which leaves idsolicitud at 0 and
 * idclasificacion at null.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

public class SolicitudesactividadesmfwebMA implements  GenericModelMA
{
	private int idsolicitudactividad;
	private int idactividad;
	/**
	 * idclasificacion is a String, unlike the other identifiers, so it can be null internally.
	 */
	private String idclasificacion;
	private int idsolicitud;

	public SolicitudesactividadesmfwebMA()
	{
		super();
	}

	public SolicitudesactividadesmfwebMA(int idsolicitudactividad, int idactividad)
	{
		this();
		this.idsolicitudactividad=idsolicitudactividad;
		this.idactividad=idactividad;
	}

	public void setIdsolicitudactividad(int idsolicitudactividad)
	{
		this.idsolicitudactividad=idsolicitudactividad;
	}

	public void setIdactividad(int idactividad)
	{
		this.idactividad=idactividad;
	}

	public void setIdclasificacion(String idclasificacion)
	{
		this.idclasificacion=idclasificacion;
	}

	public void setIdsolicitud(int idsolicitud)
	{
		this.idsolicitud=idsolicitud;
	}

	public int getIdsolicitudactividad()
	{
		return idsolicitudactividad;
	}

	public int getIdactividad()
	{
		return idactividad;
	}

	/**
	 * Returns "" for an unset idclasificacion, so a caller cannot tell a value that was never set
	 * from one set to an empty String.
	 */
	public String getIdclasificacion()
	{
		if (idclasificacion == null)
		{
			return "";
		}

		return idclasificacion;
	}

	public int getIdsolicitud()
	{
		return idsolicitud;
	}

}
