/*
 * Holds a String folio, two start Date fields, two end Date fields and two String fields, as a
 * GenericModel bean with no logic. Date getters return null until set; the folio, desenganche and
 * enganche getters return empty text instead of null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Incidencia_desenganche implements GenericModel
{
	private String folio;
	/**
	 * Start and end are each split into a date field and an hour field; nothing here combines them
	 * or checks that the end follows the start.
	 */
	private Date fechainicio;
	private Date horainicio;
	private Date fechafin;
	private Date horafin;
	private String desenganche;
	private String enganche;

	public Incidencia_desenganche() 
	{
	}

	/**
	 * Fills only folio; all four Date fields stay null.
	 */
	public Incidencia_desenganche(String folio) 
	{
		this();
		this.folio = folio;
	}

	public void setFolio(String pfolio)
	{
		this.folio = pfolio;
	}

	public void setFechainicio(Date pfechainicio)
	{
		this.fechainicio = pfechainicio;
	}

	public void setHorainicio(Date phorainicio)
	{
		this.horainicio = phorainicio;
	}

	public void setFechafin(Date pfechafin)
	{
		this.fechafin = pfechafin;
	}

	public void setHorafin(Date phorafin)
	{
		this.horafin = phorafin;
	}

	public void setDesenganche(String pdesenganche)
	{
		this.desenganche = pdesenganche;
	}

	public void setEnganche(String penganche)
	{
		this.enganche = penganche;
	}

	public String getFolio()
	{
		if (folio == null) 
		{
			return "";
		}
		return folio;
	}

	public Date getFechainicio()
	{
		return this.fechainicio;
	}

	public Date getHorainicio()
	{
		return this.horainicio;
	}

	public Date getFechafin()
	{
		return this.fechafin;
	}

	public Date getHorafin()
	{
		return this.horafin;
	}

	public String getDesenganche()
	{
		if (desenganche == null) 
		{
			return "";
		}
		return desenganche;
	}

	public String getEnganche()
	{
		if (enganche == null) 
		{
			return "";
		}
		return enganche;
	}
}
