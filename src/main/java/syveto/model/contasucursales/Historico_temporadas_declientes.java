/*
 * Holds one record's values as a mutable bean: each private field is written by its setter and
 * read by its getter, with no checks or derived values between them. The three String getters turn
 * a null field into an empty string, so callers reading them never get null. The int, double and
 * Date getters return the field exactly as stored. Values come in through the no-argument
 * constructor followed by setters, or through the id constructor, which fills only
 * idtemporada_his.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

public class Historico_temporadas_declientes implements GenericModel{

	private int	idtemporada_his;

	private int	id_temporada;

	private int	idcliente;

	private String	idoficinacliente;

	private String	temporada_alta;

	private String	temporada_baja;

	/**
	 * Neither this field nor cantidad_maxima is checked against the other, so a minimum of 10.0
	 * with a maximum of 5.0 is stored and returned unchanged.
	 */
	private double	cantidad_minima;

	private double	cantidad_maxima;

	private int	estatus;

	private Date	fechamod;

	private Date horamod;

	private int	idpersonal;

	public Historico_temporadas_declientes()
	{
	}

	public Historico_temporadas_declientes(int idtemporada_his)
	{
		// Runs the empty no-argument constructor first, so every field other than the id keeps its
		// default: 0 for the numbers and null for the Strings and Dates.
		this();
		this.idtemporada_his = idtemporada_his;
	}

	public void setIdtemporada_his(int idtemporada_his)
	{
		this.idtemporada_his = idtemporada_his;
	}

	public void setId_temporada(int id_temporada)
	{
		this.id_temporada = id_temporada;
	}

	public void setIdcliente(int idcliente)
	{
		this.idcliente = idcliente;
	}

	public void setIdoficinacliente(String idoficinacliente)
	{
		this.idoficinacliente = idoficinacliente;
	}

	public void setTemporada_alta(String temporada_alta)
	{
		this.temporada_alta = temporada_alta;
	}

	public void setTemporada_baja(String temporada_baja)
	{
		this.temporada_baja = temporada_baja;
	}

	public void setCantidad_minima(double cantidad_minima)
	{
		this.cantidad_minima = cantidad_minima;
	}

	public void setCantidad_maxima(double cantidad_maxima)
	{
		this.cantidad_maxima = cantidad_maxima;
	}

	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}

	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public int getIdtemporada_his()
	{
		return idtemporada_his;
	}

	public int getId_temporada()
	{
		return id_temporada;
	}

	public int getIdcliente()
	{
		return idcliente;
	}

	public String getIdoficinacliente()
	{
		// A null field reads as "", so setIdoficinacliente(null) followed by this getter yields an
		// empty string. The two temporada getters below behave the same way.
		if(idoficinacliente == null)
		{
			return "";
		}
		else
		{
			return idoficinacliente;
		}
	}

	public String getTemporada_alta()
	{
		if(temporada_alta == null)
		{
			return "";
		}
		else
		{
			return temporada_alta;
		}
	}

	public String getTemporada_baja()
	{
		if(temporada_baja == null)
		{
			return "";
		}
		else
		{
			return temporada_baja;
		}
	}

	public double getCantidad_minima()
	{
		return cantidad_minima;
	}

	public double getCantidad_maxima()
	{
		return cantidad_maxima;
	}

	public int getEstatus()
	{
		return estatus;
	}

	/**
	 * Returns the stored Date reference itself rather than a copy, so changing the returned object
	 * changes this record. It is null until setFechamod runs.
	 */
	public Date getFechamod()
	{
		return fechamod;
	}

	public Date getHoramod()
	{
		return horamod;
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

}

// Class Historico_temporadas_declientes
