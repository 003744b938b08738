/*
 * Holds noeconomico, estatus, idoficina and two modification Date fields with plain setters and
 * getters. It declares no constructor, so only the implicit no-argument one exists.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Camiones_escuela implements GenericModel{

	private String noeconomico;
	private int estatus;
	private java.util.Date fechamod;
	private java.util.Date horamod;
	private String idoficina;


	public void setNoeconomico(String noeconomico)
	{
		this.noeconomico = noeconomico;
	}


	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}


	public void setFechamod(java.util.Date fechamod)
	{
		this.fechamod = fechamod;
	}


	public void setHoramod(java.util.Date horamod)
	{
		this.horamod = horamod;
	}


	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}

	/**
	 * Returns an empty string instead of null, as getIdoficina does; the Date getters return null
	 * when unset.
	 */
	public String getNoeconomico()
	{
		if (this.noeconomico == null) return "";
		return this.noeconomico;
	}

	public int getEstatus()
	{
		return this.estatus;
	}

	public java.util.Date getFechamod()
	{
		return this.fechamod;
	}

	public java.util.Date getHoramod()
	{
		return this.horamod;
	}

	public String getIdoficina()
	{
		if (this.idoficina == null) return "";
		return this.idoficina;
	}
}
