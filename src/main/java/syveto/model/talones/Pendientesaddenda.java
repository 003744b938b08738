/*
 * Holds one mutable record of a cla_talon string, an int estatus and two Date values; the setters
 * store whatever they receive without checks, and the getters read the values back unchanged
 * except for cla_talon.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Pendientesaddenda implements GenericModel{
	
	private String cla_talon;
	private int estatus;
	/**
	 * The getters for fechamod and horamod return the very Date object that was set, so changing
	 * that object later changes this record too.
	 */
	private Date fechamod;
	private Date horamod;
	
	public Pendientesaddenda(){
		
	}
	
	public Pendientesaddenda(final String cla_talon){
		this();
		this.cla_talon = cla_talon;
	}

	public void setCla_talon(final String cla_talon)
	{
		this.cla_talon = cla_talon;
	}

	public void setEstatus(final int estatus)
	{
		this.estatus = estatus;
	}

	public void setFechamod(final Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setHoramod(final Date horamod)
	{
		this.horamod = horamod;
	}

	public String getCla_talon()
	{
		// Null becomes an empty string, so callers never have to null-check cla_talon, but they
		// also can't tell an unset value from an empty one.
		if(cla_talon == null) {
			return "";
		}
		
		return cla_talon;
	}

	public int getEstatus()
	{
		return estatus;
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
