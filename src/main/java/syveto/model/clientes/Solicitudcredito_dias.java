/*
 * Holds one record of int values tipo, dia and estatus tied to idsolicitudcredito, along with
 * idcliente, a String idoficinacliente and two Dates. Values are stored by the setters or the
 * int-id constructor and returned unchanged, except that a null idoficinacliente reads back as "".
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudcredito_dias implements GenericModel{
	private int idsolicitudcredito_dias;
	private int idsolicitudcredito;
	private int tipo;
	private int dia;
	private int estatus;
	private Date fechamod;
	private Date horamod;
	private int idcliente;
	/**
	 * This is the only String field, and the only one whose getter replaces null with "".
	 */
	private String idoficinacliente;
	
	public Solicitudcredito_dias(){
		
	}
	
	/**
	 * Runs the empty constructor, then sets only the key. new Solicitudcredito_dias(3) reads back
	 * 3 for the key and 0 for dia, tipo and estatus.
	 */
	public Solicitudcredito_dias(int _idsolicitudcredito_dias){
		this();
		idsolicitudcredito_dias=_idsolicitudcredito_dias;
	}
	
	public void setIdsolicitudcredito_dias(int _idsolicitudcredito_dias){ idsolicitudcredito_dias=_idsolicitudcredito_dias; }
	public void setIdsolicitudcredito(int _idsolicitudcredito){ idsolicitudcredito=_idsolicitudcredito; }
	public void setTipo(int _tipo){ tipo=_tipo; }
	public void setDia(int _dia){ dia=_dia; }
	public void setEstatus(int _estatus){ estatus=_estatus; }
	public void setFechamod(Date _fechamod){ fechamod=_fechamod; }
	public void setHoramod(Date _horamod){ horamod=_horamod; }
	public void setIdcliente(int _idcliente){ idcliente=_idcliente; }
	public void setIdoficinacliente(String _idoficinacliente){ idoficinacliente=_idoficinacliente; }
	
	public int getIdsolicitudcredito_dias(){ return idsolicitudcredito_dias; }
	public int getIdsolicitudcredito(){ return idsolicitudcredito; }
	public int getTipo(){ return tipo; }
	public int getDia(){ return dia; }
	public int getEstatus(){ return estatus; }
	public Date getFechamod(){ return fechamod; }
	public Date getHoramod(){ return horamod; }
	public int getIdcliente(){ return idcliente; }
	public String getIdoficinacliente(){ return (idoficinacliente==null)?"":idoficinacliente; }
	
}
