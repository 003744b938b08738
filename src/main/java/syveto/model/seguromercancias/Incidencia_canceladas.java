/*
 * Holds five fields for GenericModel users, keyed by the String folioincidencia_almacen given to
 * the one-argument constructor. Both String getters return empty text for null; idpersonal and
 * idmotivocancelacion read 0 until set, and fechahora reads null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Incidencia_canceladas implements GenericModel
{
	/**
	 * folioincidencia_almacen is the only field the constructor fills; an empty or null value is
	 * accepted, and null reads back as an empty string.
	 */
	private String folioincidencia_almacen;
	private int idpersonal;
	private int idmotivocancelacion;
	private String observacion;
	private Date fechahora;

	public Incidencia_canceladas() 
	{
	}

	public Incidencia_canceladas(String folioincidencia_almacen) 
	{
		this();
		this.folioincidencia_almacen = folioincidencia_almacen;
	}

	public void setFolioincidencia_almacen(String pfolioincidencia_almacen)
	{
		this.folioincidencia_almacen = pfolioincidencia_almacen;
	}

	public void setIdpersonal(int pidpersonal)
	{
		this.idpersonal = pidpersonal;
	}

	public void setIdmotivocancelacion(int pidmotivocancelacion)
	{
		this.idmotivocancelacion = pidmotivocancelacion;
	}

	public void setObservacion(String pobservacion)
	{
		this.observacion = pobservacion;
	}

	public void setFechahora(Date pfechahora)
	{
		this.fechahora = pfechahora;
	}

	public String getFolioincidencia_almacen()
	{
		if (folioincidencia_almacen == null) 
		{
			return "";
		}
		return folioincidencia_almacen;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public int getIdmotivocancelacion()
	{
		return this.idmotivocancelacion;
	}

	public String getObservacion()
	{
		if (observacion == null) 
		{
			return "";
		}
		return observacion;
	}

	public Date getFechahora()
	{
		return this.fechahora;
	}
}
