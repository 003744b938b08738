/*
 * Mutable holder for one record, keyed in its constructor by the int idcambioestatus and filled
 * through setters with no validation. idfolio is a String field, so getIdfolio, like
 * getObservaciones, returns "" for null. idmodulo, estatus and idpersonal read 0, and the two
 * Dates read null until set.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Cambioestatushistorico implements GenericModel
{
	private int idcambioestatus;
	private String idfolio;
	private int idmodulo;
	private String observaciones;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Cambioestatushistorico(){}
	/**
	 * Only idcambioestatus is assigned; idfolio reads "" and the Dates read null until their
	 * setters run.
	 */
	public Cambioestatushistorico(int idcambioestatus)
	{
		this();
		this.idcambioestatus = idcambioestatus;
	}
	public void setIdcambioestatus(int idcambioestatus)
	{
		this.idcambioestatus = idcambioestatus;
	}
	public void setIdfolio(String idfolio)
	{
		this.idfolio = idfolio;
	}
	public void setIdmodulo(int idmodulo)
	{
		this.idmodulo = idmodulo;
	}
	public void setObservaciones(String observaciones)
	{
		this.observaciones = observaciones;
	}
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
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

	public int getIdcambioestatus()
	{
		return this.idcambioestatus;
	}
	public String getIdfolio()
	{
		if(this.idfolio == null)
		{
			return "";
		}
		return this.idfolio;
	}
	public int getIdmodulo()
	{
		return this.idmodulo;
	}
	public String getObservaciones()
	{
		if(this.observaciones == null)
		{
			return "";
		}
		return this.observaciones;
	}
	public int getEstatus()
	{
		return this.estatus;
	}
	public int getIdpersonal()
	{
		return this.idpersonal;
	}
	public Date getFechamod()
	{
		return this.fechamod;
	}
	/**
	 * Returned as stored; horamod and fechamod are independent fields and may hold different Date
	 * objects or be null separately.
	 */
	public Date getHoramod()
	{
		return this.horamod;
	}
}
