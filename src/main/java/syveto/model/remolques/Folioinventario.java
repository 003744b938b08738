/*
 * Holds eight fields under a two-part key of the int idfolio and the String idoficina, with
 * idtipounidad, numerofolio, estatus, idpersonal and separate fecha and hora Dates. Both Strings
 * read back as "" when null, and the Dates are returned as stored.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

import java.util.Date;

public class Folioinventario implements GenericModel
{
	private int idfolio;
	private String idoficina;
	private int idtipounidad;
	private String numerofolio;
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;

	public Folioinventario()
	{
	}

	/**
	 * Sets both key parts together; a null idoficina is accepted and shows up as "" from
	 * getIdoficina.
	 */
	public Folioinventario(int idfolio, String idoficina)
	{
		this();
		this.idfolio = idfolio;
		this.idoficina = idoficina;
	}

	public void setIdfolio(int idfolio)
	{
		this.idfolio = idfolio;
	}

	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}

	public void setIdtipounidad(int idtipounidad)
	{
		this.idtipounidad = idtipounidad;
	}

	public void setNumerofolio(String numerofolio)
	{
		this.numerofolio = numerofolio;
	}

	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setFecha(Date fecha)
	{
		this.fecha = fecha;
	}

	public void setHora(Date hora)
	{
		this.hora = hora;
	}

	public int getIdfolio()
	{
		return this.idfolio;
	}

	public String getIdoficina()
	{
		if(idoficina == null)
		{
			return "";
		}
		return this.idoficina;
	}

	public int getIdtipounidad()
	{
		return this.idtipounidad;
	}

	/**
	 * numerofolio is a String kept apart from the int idfolio; the two are stored independently
	 * and nothing here keeps them in step.
	 */
	public String getNumerofolio()
	{
		if(numerofolio == null)
		{
			return "";
		}
		return this.numerofolio;
	}

	public int getEstatus()
	{
		return this.estatus;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public Date getFecha()
	{
		return this.fecha;
	}

	public Date getHora()
	{
		return this.hora;
	}
}
