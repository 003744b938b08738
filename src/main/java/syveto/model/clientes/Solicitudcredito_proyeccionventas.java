/*
 * Holds one record of a mes value, an int tipoventa and a String cantidad tied to
 * idsolicitudcredito under the key idsolicitudcredito_proyeccionventas. Values pass through
 * setters and getters without any checking. A null cantidad reads as "".
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudcredito_proyeccionventas implements GenericModel{
	private int idsolicitudcredito_proyeccionventas;
	private int idsolicitudcredito;
	/**
	 * mes is a plain int with no range check, so 0, negative or values above 12 are all kept.
	 */
	private int mes;
	private int tipoventa;
	/**
	 * cantidad is text, not a number, so "12.5" and "abc" are stored alike. Any parsing happens in
	 * the caller.
	 */
	private String cantidad;
	private int idpersonalmod;
	private Date fechamod;
	private Date horamod;
	
	public Solicitudcredito_proyeccionventas(){
		
	}
	
	public Solicitudcredito_proyeccionventas(int _idsolicitudcredito_proyeccionventas){
		this();
		idsolicitudcredito_proyeccionventas=_idsolicitudcredito_proyeccionventas;
	}
	
	public void setIdsolicitudcredito_proyeccionventas(int _idsolicitudcredito_proyeccionventas){ idsolicitudcredito_proyeccionventas=_idsolicitudcredito_proyeccionventas; }
	public void setIdsolicitudcredito(int _idsolicitudcredito){ idsolicitudcredito=_idsolicitudcredito; }
	public void setMes(int _mes){ mes=_mes; }
	public void setTipoventa(int _tipoventa){ tipoventa=_tipoventa; }
	public void setCantidad(String _cantidad){ cantidad=_cantidad; }
	public void setIdpersonalmod(int _idpersonalmod){ idpersonalmod=_idpersonalmod; }
	public void setFechamod(Date _fechamod){ fechamod=_fechamod; }
	public void setHoramod(Date _horamod){ horamod=_horamod; }
	
	public int getIdsolicitudcredito_proyeccionventas(){ return idsolicitudcredito_proyeccionventas; }
	public int getIdsolicitudcredito(){ return idsolicitudcredito; }
	public int getMes(){ return mes; }
	public int getTipoventa(){ return tipoventa; }
	/**
	 * An unset cantidad reads as "", which callers that parse it must handle themselves.
	 */
	public String getCantidad(){ return (cantidad==null)?"":cantidad; }
	public int getIdpersonalmod(){ return idpersonalmod; }
	public Date getFechamod(){ return fechamod; }
	public Date getHoramod(){ return horamod; }
	
	
}
