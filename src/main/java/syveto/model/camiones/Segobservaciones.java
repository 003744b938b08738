/*
 * Mutable holder implementing GenericModel whose fields are read and written only through plain
 * accessors, with no checks between them. The three-argument constructor sets idobservacion,
 * idseguimiento and idestatus, so fecha and observacion stay null and the other ints stay 0 until
 * set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Segobservaciones  implements GenericModel{
	private int idobservacion;
	private int idseguimiento;
	private Date fecha;
	private String observacion;
	private int idpersonal;
	/**
	 * The field and its accessors keep the uppercase spelling, so callers must use setIMPORTANCIA
	 * and getIMPORTANCIA exactly as written.
	 */
	private int IMPORTANCIA;
	private int idestatus;
	/**
	 * Plain int with no bounds or increment logic here; it changes only through setPostergaciones
	 * and starts at 0.
	 */
	private int postergaciones;

	public Segobservaciones()
	{
		super();
	}
	
	public Segobservaciones(int idobservacion, int idseguimiento, int idestatus)
	{
		this();
		this.idobservacion = idobservacion;
		this.idseguimiento = idseguimiento;
		this.idestatus = idestatus;
	}

	public void setIdobservacion(int idobservacion)
	{
		this.idobservacion = idobservacion;
	}

	public void setIdseguimiento(int idseguimiento)
	{
		this.idseguimiento = idseguimiento;
	}

	public void setFecha(Date fecha)
	{
		this.fecha = fecha;
	}

	public void setObservacion(String observacion)
	{
		this.observacion = observacion;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setIMPORTANCIA(int IMPORTANCIA)
	{
		this.IMPORTANCIA = IMPORTANCIA;
	}

	public void setIdestatus(int idestatus)
	{
		this.idestatus = idestatus;
	}

	public void setPostergaciones(int postergaciones)
	{
		this.postergaciones = postergaciones;
	}

	public int getIdobservacion()
	{
		return this.idobservacion;
	}

	public int getIdseguimiento()
	{
		return this.idseguimiento;
	}

	public Date getFecha()
	{
		return this.fecha;
	}

	/**
	 * Only observacion gets a null fallback and returns an empty string, while getFecha can return
	 * null.
	 */
	public String getObservacion()
	{
		if(this.observacion == null)
		{
			return "";
		}
		return this.observacion;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public int getIMPORTANCIA()
	{
		return this.IMPORTANCIA;
	}

	public int getIdestatus()
	{
		return this.idestatus;
	}

	public int getPostergaciones()
	{
		return this.postergaciones;
	}

	
}
