/*
 * Mutable record of sixteen fields (ints, Strings, a double and two Dates) filled through setters
 * and read through getters. The getters for the String fields folio, idoficina, anio and
 * observaciones never return null: a field that was never set, or was set to null, comes back as
 * "". Callers can therefore concatenate or compare these Strings without a null check, but they
 * cannot tell an unset value from an explicit empty one. The int, double and Date getters return
 * the raw field, so unset numbers read as 0 and unset dates as null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Relacionvalellanta implements  GenericModel
{
	private int idvale;
	private String folio;
	private int unidad;
	private int idtipounidad;
	private int idoperador;
	/**
	 * idoficina and anio are kept as Strings, unlike the int id fields, so when unset their
	 * getters give "" rather than 0.
	 */
	private String idoficina;
	private int idllanta;
	/**
	 * importe is a double, so binary rounding applies to whatever amount is stored.
	 */
	private double importe;
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private int ordenservicio;
	private String anio;
	private String observaciones;
	/**
	 * unidadr is a separate int from unidad; no method copies one into the other or compares them.
	 */
	private int unidadr;

	public Relacionvalellanta()
	{
		super();
	}

	/**
	 * Fills idvale and idllanta only; the other fourteen fields keep their defaults.
	 */
	public Relacionvalellanta(int idvale, int idllanta)
	{
		this();
		this.idvale=idvale;
		this.idllanta=idllanta;
	}

	public void setIdvale(int idvale)
	{
		this.idvale=idvale;
	}

	public void setFolio(String folio)
	{
		this.folio=folio;
	}

	public void setUnidad(int unidad)
	{
		this.unidad=unidad;
	}

	public void setIdtipounidad(int idtipounidad)
	{
		this.idtipounidad=idtipounidad;
	}

	public void setIdoperador(int idoperador)
	{
		this.idoperador=idoperador;
	}

	public void setIdoficina(String idoficina)
	{
		this.idoficina=idoficina;
	}

	public void setIdllanta(int idllanta)
	{
		this.idllanta=idllanta;
	}

	public void setImporte(double importe)
	{
		this.importe=importe;
	}

	public void setEstatus(int estatus)
	{
		this.estatus=estatus;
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

	public void setOrdenservicio(int ordenservicio)
	{
		this.ordenservicio=ordenservicio;
	}

	public void setAnio(String anio)
	{
		this.anio=anio;
	}

	public void setObservaciones(String observaciones)
	{
		this.observaciones=observaciones;
	}

	public void setUnidadr(int unidadr)
	{
		this.unidadr=unidadr;
	}

	public int getIdvale()
	{
		return idvale;
	}

	/**
	 * Example: new Relacionvalellanta(5, 9).getFolio() returns "" because folio was never
	 * assigned.
	 */
	public String getFolio()
	{
		if (folio == null)
		{
			return "";
		}

		return folio;
	}

	public int getUnidad()
	{
		return unidad;
	}

	public int getIdtipounidad()
	{
		return idtipounidad;
	}

	public int getIdoperador()
	{
		return idoperador;
	}

	public String getIdoficina()
	{
		if (idoficina == null)
		{
			return "";
		}

		return idoficina;
	}

	public int getIdllanta()
	{
		return idllanta;
	}

	public double getImporte()
	{
		return importe;
	}

	public int getEstatus()
	{
		return estatus;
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

	public int getOrdenservicio()
	{
		return ordenservicio;
	}

	public String getAnio()
	{
		if (anio == null)
		{
			return "";
		}

		return anio;
	}

	public String getObservaciones()
	{
		if (observaciones == null)
		{
			return "";
		}

		return observaciones;
	}

	public int getUnidadr()
	{
		return unidadr;
	}

}
