/*
 * Holds one row of status data as plain fields for the GenericModel contract: callers fill it
 * through setters or the id constructor and read it back through getters. The String getter turns
 * null into an empty string, while int getters return 0 and Date getters return null for anything
 * never set.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Estatushistorico implements GenericModel
{
	private int idestatus;
	private String idfolio;
	private int idmodulo;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Estatushistorico() 
	{
	}

	/**
	 * Chains to the no-arg constructor, then sets only idestatus; every other field keeps its
	 * default.
	 */
	public Estatushistorico(int idestatus) 
	{
		this();
		this.idestatus = idestatus;
	}

	public void setIdestatus(int pidestatus)
	{
		this.idestatus = pidestatus;
	}

	public void setIdfolio(String pidfolio)
	{
		this.idfolio = pidfolio;
	}

	public void setIdmodulo(int pidmodulo)
	{
		this.idmodulo = pidmodulo;
	}

	public void setEstatus(int pestatus)
	{
		this.estatus = pestatus;
	}

	public void setIdpersonal(int pidpersonal)
	{
		this.idpersonal = pidpersonal;
	}

	public void setFechamod(Date pfechamod)
	{
		this.fechamod = pfechamod;
	}

	public void setHoramod(Date phoramod)
	{
		this.horamod = phoramod;
	}

	public int getIdestatus()
	{
		return this.idestatus;
	}

	public String getIdfolio()
	{
		if (idfolio == null) 
		{
			return "";
		}
		return idfolio;
	}

	public int getIdmodulo()
	{
		return this.idmodulo;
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

	public Date getHoramod()
	{
		return this.horamod;
	}
}
