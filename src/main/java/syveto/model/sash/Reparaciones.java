/*
 * Mutable holder of one record keyed by idhistorico, with independent setters and getters and no
 * validation. getObservaciones returns "" for a null observaciones; fechamod and horamod are
 * separate Date fields, each returned as stored, so either can be null on its own.
 */
package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

public class Reparaciones implements GenericModel
{
	private int idhistorico;
	private int idequipo;
	private String observaciones;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Reparaciones(){}
	/**
	 * Only idhistorico is assigned; idequipo and idpersonal read 0 and both Dates read null until
	 * set.
	 */
	public Reparaciones(int idhistorico)
	{
		this();
		this.idhistorico = idhistorico;
	}
	public void setIdhistorico(int idhistorico)
	{
		this.idhistorico = idhistorico;
	}
	public void setIdequipo(int idequipo)
	{
		this.idequipo = idequipo;
	}
	public void setObservaciones(String observaciones)
	{
		this.observaciones = observaciones;
	}
	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}
	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}

	public int getIdhistorico()
	{
		return this.idhistorico;
	}
	public int getIdequipo()
	{
		return this.idequipo;
	}
	public String getObservaciones()
	{
		if(this.observaciones == null)
		{
			return "";
		}
		return this.observaciones;
	}
	public int getIdpersonal()
	{
		return this.idpersonal;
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
