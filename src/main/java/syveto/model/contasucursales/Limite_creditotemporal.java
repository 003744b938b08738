/*
 * Keeps one record's fields as a mutable bean with plain setters and getters and no checks between
 * values. idlimite_credito and idcliente are plain ints, and nothing here confirms that they match
 * any other record. idoficinacliente and observaciones read back as "" when null. The int, double
 * and Date fields read back exactly as set, with 0 or null before any setter runs. The
 * idpersonalalta/fechaalta pair and the idpersonalmod/fechamod pair are each written only through
 * their own setters, so setting one pair never touches the other.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

public class Limite_creditotemporal implements GenericModel{

	//idlimite_creditotemporal
	private int	idlimite_creditotemporal;

	//idlimite_credito
	private int	idlimite_credito;

	//idcliente
	private int	idcliente;

	//idoficinacliente
	private String	idoficinacliente;

	//limite_temporal
	private double	limite_temporal;

	//idestatus
	private int	idestatus;

	//observaciones
	private String	observaciones;

	//fecha_plazo
	private Date	fecha_plazo;

	//idpersonalalta
	private int	idpersonalalta;

	//fechaalta
	private Date	fechaalta;

	//idpersonalmod
	private int	idpersonalmod;

	//fechamod
	private Date	fechamod;

	//horamod
	private Date	horamod;

	public Limite_creditotemporal()
	{
	}

	/**
	 * Calls the empty constructor and then sets only idlimite_creditotemporal. idlimite_credito
	 * stays 0 until setIdlimite_credito runs.
	 */
	public Limite_creditotemporal(int idlimite_creditotemporal)
	{
		this();
		this.idlimite_creditotemporal = idlimite_creditotemporal;
	}

	public void setIdlimite_creditotemporal(int idlimite_creditotemporal)
	{
		this.idlimite_creditotemporal = idlimite_creditotemporal;
	}

	public void setIdlimite_credito(int idlimite_credito)
	{
		this.idlimite_credito = idlimite_credito;
	}

	public void setIdcliente(int idcliente)
	{
		this.idcliente = idcliente;
	}

	public void setIdoficinacliente(String idoficinacliente)
	{
		this.idoficinacliente = idoficinacliente;
	}

	public void setLimite_temporal(double limite_temporal)
	{
		this.limite_temporal = limite_temporal;
	}

	public void setIdestatus(int idestatus)
	{
		this.idestatus = idestatus;
	}

	public void setObservaciones(String observaciones)
	{
		this.observaciones = observaciones;
	}

	public void setFecha_plazo(Date fecha_plazo)
	{
		this.fecha_plazo = fecha_plazo;
	}

	public void setIdpersonalalta(int idpersonalalta)
	{
		this.idpersonalalta = idpersonalalta;
	}

	public void setFechaalta(Date fechaalta)
	{
		this.fechaalta = fechaalta;
	}

	public void setIdpersonalmod(int idpersonalmod)
	{
		this.idpersonalmod = idpersonalmod;
	}

	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}

	public int getIdlimite_creditotemporal()
	{
		return idlimite_creditotemporal;
	}

	public int getIdlimite_credito()
	{
		return idlimite_credito;
	}

	public int getIdcliente()
	{
		return idcliente;
	}

	public String getIdoficinacliente()
	{
		if(idoficinacliente == null)
		{
			return "";
		}
		else
		{
			return idoficinacliente;
		}
	}

	public double getLimite_temporal()
	{
		return limite_temporal;
	}

	public int getIdestatus()
	{
		return idestatus;
	}

	/**
	 * An unset observaciones reads as "", so reading it and then passing the result back to the
	 * setter turns a null into an empty string.
	 */
	public String getObservaciones()
	{
		if(observaciones == null)
		{
			return "";
		}
		else
		{
			return observaciones;
		}
	}

	/**
	 * Hands back the stored Date reference, so a caller that mutates it also alters this record's
	 * fecha_plazo.
	 */
	public Date getFecha_plazo()
	{
		return fecha_plazo;
	}

	public int getIdpersonalalta()
	{
		return idpersonalalta;
	}

	public Date getFechaalta()
	{
		return fechaalta;
	}

	public int getIdpersonalmod()
	{
		return idpersonalmod;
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

// Class Limite_creditotemporal
