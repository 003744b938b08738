/*
 * Links a cla_talon value to an int idempresa and records fechamod and horamod as separate Date
 * fields; only getCla_talon guards against null, returning "" instead.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Talon_empresa implements GenericModel {
	
	private String cla_talon;
	private int idempresa;
	private Date fechamod;
	private Date horamod;
	
	public Talon_empresa()
	{}
	
	/**
	 * Leaves idempresa at 0 and both Date fields null until set.
	 */
	public Talon_empresa(String cla_talon)
	{
		this();
		this.cla_talon = cla_talon;
	}
	
	public void setCla_talon(String cla_talon) 
	{
		this.cla_talon = cla_talon;
	}
	public void setIdempresa(int idempresa) 
	{
		this.idempresa = idempresa;
	}
	public void setFechamod(Date fechamod) 
	{
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod) 
	{
		this.horamod = horamod;
	}
	
	
	public String getCla_talon() 
	{
		if( cla_talon == null )
			return "";
		return cla_talon;
	}
	public int getIdempresa() 
	{
		return idempresa;
	}
	public Date getFechamod() 
	{
		return fechamod;
	}
	public Date getHoramod() 
	{
		return horamod;
	}
	
}
