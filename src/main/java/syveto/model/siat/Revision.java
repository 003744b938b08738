/*
 * Holds an int idfolio, a String clavefolio, an int idpersonal and two Dates, with one getter and
 * one setter per field.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Revision implements  GenericModel
{
	private int idfolio;
	private String clavefolio;
	private int idpersonal;
	private Date fecha;
	private Date hora;

	public Revision()
	{
		super();
	}

	/**
	 * Sets only idfolio; clavefolio stays null internally, though getClavefolio reports it as "".
	 */
	public Revision(int idfolio)
	{
		this();
		this.idfolio=idfolio;
	}

	public void setIdfolio(int idfolio)
	{
		this.idfolio=idfolio;
	}

	public void setClavefolio(String clavefolio)
	{
		this.clavefolio=clavefolio;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal=idpersonal;
	}

	public void setFecha(Date fecha)
	{
		this.fecha=fecha;
	}

	public void setHora(Date hora)
	{
		this.hora=hora;
	}

	public int getIdfolio()
	{
		return idfolio;
	}

	/**
	 * Substitutes "" for null so callers always get a non-null String; from outside, a stored null
	 * and a stored "" look the same.
	 */
	public String getClavefolio()
	{
		if (clavefolio == null)
		{
			return "";
		}

		return clavefolio;
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

	public Date getFecha()
	{
		return fecha;
	}

	public Date getHora()
	{
		return hora;
	}

}
