/*
 * Holds one GenericModel row linking the String folioregistrosiniestro to a String cla_talon, with
 * an int estatus, observaciones text, idpersonal, and separate fechamod and horamod Dates. Only a
 * no-arg constructor exists, so both String keys start null and read back as empty strings until
 * set.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Inventario_siniestro implements GenericModel
{
	private String folioregistrosiniestro;
	private String cla_talon;
	/**
	 * estatus is a bare int with no allowed range enforced here; an unset value reads as 0, the
	 * same as a stored 0.
	 */
	private int estatus;
	private String observaciones;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Inventario_siniestro() 
	{
	}

	public void setFolioregistrosiniestro(String pfolioregistrosiniestro)
	{
		this.folioregistrosiniestro = pfolioregistrosiniestro;
	}

	public void setCla_talon(String pcla_talon)
	{
		this.cla_talon = pcla_talon;
	}

	public void setEstatus(int pestatus)
	{
		this.estatus = pestatus;
	}

	public void setObservaciones(String pobservaciones)
	{
		this.observaciones = pobservaciones;
	}

	public void setIdpersonal(int pidpersonal)
	{
		this.idpersonal = pidpersonal;
	}

	public void setFechamod(Date pfechamod)
	{
		this.fechamod = pfechamod;
	}

	/**
	 * Stores the given Date reference as is; passing null clears horamod.
	 */
	public void setHoramod(Date phoramod)
	{
		this.horamod = phoramod;
	}

	public String getFolioregistrosiniestro()
	{
		if (folioregistrosiniestro == null) 
		{
			return "";
		}
		return folioregistrosiniestro;
	}

	public String getCla_talon()
	{
		if (cla_talon == null) 
		{
			return "";
		}
		return cla_talon;
	}

	public int getEstatus()
	{
		return this.estatus;
	}

	public String getObservaciones()
	{
		if (observaciones == null) 
		{
			return "";
		}
		return observaciones;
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
