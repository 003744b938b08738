/*
 * Mutable record pairing idordenservicio and idllanta with a String serie, plus idcargoa, a double
 * importe, two Dates and idpersonal. The three-argument constructor stores the serie reference as
 * given, including null. getSerie then maps null to "", so readers never receive null. The other
 * getters return their fields unchanged.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Seriellantascargoa implements  GenericModel
{
	private int idordenservicio;
	private int idllanta;
	private String serie;
	private int idcargoa;
	/**
	 * importe defaults to 0.0 and is not derived from any other field.
	 */
	private double importe;
	private Date fecha;
	private Date hora;
	private int idpersonal;

	public Seriellantascargoa()
	{
		super();
	}

	/**
	 * serie is assigned without trimming or checking, so new Seriellantascargoa(1, 2,
	 * null).getSerie() returns "".
	 */
	public Seriellantascargoa(int idordenservicio, int idllanta, String serie)
	{
		this();
		this.idordenservicio=idordenservicio;
		this.idllanta=idllanta;
		this.serie=serie;
	}

	public void setIdordenservicio(int idordenservicio)
	{
		this.idordenservicio=idordenservicio;
	}

	public void setIdllanta(int idllanta)
	{
		this.idllanta=idllanta;
	}

	public void setSerie(String serie)
	{
		this.serie=serie;
	}

	public void setIdcargoa(int idcargoa)
	{
		this.idcargoa=idcargoa;
	}

	public void setImporte(double importe)
	{
		this.importe=importe;
	}

	public void setFecha(Date fecha)
	{
		this.fecha=fecha;
	}

	public void setHora(Date hora)
	{
		this.hora=hora;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal=idpersonal;
	}

	public int getIdordenservicio()
	{
		return idordenservicio;
	}

	public int getIdllanta()
	{
		return idllanta;
	}

	public String getSerie()
	{
		if (serie == null)
		{
			return "";
		}

		return serie;
	}

	public int getIdcargoa()
	{
		return idcargoa;
	}

	public double getImporte()
	{
		return importe;
	}

	public Date getFecha()
	{
		return fecha;
	}

	public Date getHora()
	{
		return hora;
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

}
