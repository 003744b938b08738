/*
 * Stores one record as a mutable bean with direct setters and getters and no validation.
 * idlimite_credito and idcliente are plain ints, and nothing checks that they agree.
 * idoficinacliente and observaciones read back as "" when null. The other getters return 0 or null
 * until set.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

public class Observaciones_creditos_suspendidos implements GenericModel{

	private int	id_observacion;

	private int	idcliente;

	private String	idoficinacliente;

	private int	idlimite_credito;

	private String	observaciones;

	private int	idpersonal;

	private Date	fechamod;

	private Date horamod;

	private int	estatus;

	public Observaciones_creditos_suspendidos()
	{
	}

	/**
	 * Chains to the empty constructor, then sets only id_observacion. estatus stays 0 until
	 * setEstatus is called.
	 */
	public Observaciones_creditos_suspendidos(int id_observacion)
	{
		this();
		this.id_observacion = id_observacion;
	}

	public void setId_observacion(int id_observacion)
	{
		this.id_observacion = id_observacion;
	}

	public void setIdcliente(int idcliente)
	{
		this.idcliente = idcliente;
	}

	public void setIdoficinacliente(String idoficinacliente)
	{
		this.idoficinacliente = idoficinacliente;
	}

	public void setIdlimite_credito(int idlimite_credito)
	{
		this.idlimite_credito = idlimite_credito;
	}

	public void setObservaciones(String observaciones)
	{
		this.observaciones = observaciones;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}

	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}

	public int getId_observacion()
	{
		return id_observacion;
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

	public int getIdlimite_credito()
	{
		return idlimite_credito;
	}

	/**
	 * After setObservaciones(null), this getter returns "" and never null.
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

	public int getIdpersonal()
	{
		return idpersonal;
	}

	public Date getFechamod()
	{
		return fechamod;
	}

	public Date getHoramod()
	{
		return horamod;
	}

	public int getEstatus()
	{
		return estatus;
	}

}

// Class Observaciones_creditos_suspendidos
