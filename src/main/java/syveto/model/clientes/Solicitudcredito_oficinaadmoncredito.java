/*
 * Holds one record with key idregistro_oficina_admon that links the int idsolicitud and the String
 * idoficinaadmin to a double limitecredito and an int moneda. Fields are set and read one by one
 * with no checks. Only the getter for idoficinaadmin changes a value, replacing null with "".
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudcredito_oficinaadmoncredito implements GenericModel{
	
	private int idregistro_oficina_admon;
	private int idsolicitud;
	private String idoficinaadmin;
	/**
	 * A primitive double, so it reads 0.0 when never set. Negative values and NaN are stored
	 * without any check.
	 */
	private double limitecredito;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int moneda;
	
	public Solicitudcredito_oficinaadmoncredito(){}
	
	public Solicitudcredito_oficinaadmoncredito(int _idregistro_oficina_admon){
		this();
		// Only the key is set. For example, new Solicitudcredito_oficinaadmoncredito(4) reads back
		// limitecredito 0.0, moneda 0 and idoficinaadmin "".
		idregistro_oficina_admon=_idregistro_oficina_admon;
	}
	
	public void setIdregistro_oficina_admon(int _idregistro_oficina_admon){ idregistro_oficina_admon=_idregistro_oficina_admon; }
	public void setIdsolicitud(int _idsolicitud){ idsolicitud=_idsolicitud; }
	public void setIdoficinaadmin(String _idoficinaadmin){ idoficinaadmin=_idoficinaadmin; }
	public void setLimitecredito(double _limitecredito){ limitecredito=_limitecredito; }
	public void setIdpersonal(int _idpersonal){ idpersonal=_idpersonal; }
	public void setFechamod(Date _fechamod){ fechamod=_fechamod; }
	public void setHoramod(Date _horamod){ horamod=_horamod; }
	public void setMoneda(int _moneda){ moneda=_moneda; }
	
	public int getIdregistro_oficina_admon(){ return idregistro_oficina_admon; }
	public int getIdsolicitud(){ return idsolicitud; }
	/**
	 * The null guard means a missing office id reads as "" rather than null.
	 */
	public String getIdoficinaadmin(){ return (idoficinaadmin==null)?"":idoficinaadmin; }
	public double getLimitecredito(){ return limitecredito; }
	public int getIdpersonal(){ return idpersonal; }
	public Date getFechamod(){ return fechamod; }
	public Date getHoramod(){ return horamod; }
	public int getMoneda(){ return moneda; }
	
}
