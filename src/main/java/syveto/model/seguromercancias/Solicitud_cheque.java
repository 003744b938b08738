/*
 * Mutable holder for one record, created empty or with only idsolicitud_cheque, then filled and
 * read through one setter and one getter per field. Each String getter returns an empty string
 * when its field is null. Date getters may return null, and int fields read 0 until set.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitud_cheque implements GenericModel{
private int idsolicitud_cheque;
private String cla_talon;
private String idfolio;
private int estatus;
private String num_cheque;
private String banco;
private String cuenta;
/**
 * The request date and time are separate Date fields, as are fecha_cargo and hora_cargo; no method
 * merges them.
 */
private Date fecha_solicitud;
private Date hora_solicitud;
private String notadecargo;
private String talon_cargo;
private Date fecha_cargo;
private Date hora_cargo;
private int idpersonal;
private int idpersonal_cargo;
private int finiquito;
	//constructor vacio
	public Solicitud_cheque() {}
	//constructor para los parametros de busqueda minima
	public Solicitud_cheque(int idsolicitud_cheque) {
		this();
		// Only the key is assigned. For new Solicitud_cheque(7), getEstatus() and getFiniquito()
		// return 0 and getBanco() returns an empty string.
		this.idsolicitud_cheque = idsolicitud_cheque;
	}
	//metodos sets
	public void setIdsolicitud_cheque(int idsolicitud_cheque){this.idsolicitud_cheque = idsolicitud_cheque;}
	public void setCla_talon(String cla_talon){this.cla_talon = cla_talon;}
	public void setIdfolio(String idfolio){this.idfolio = idfolio;}
	public void setEstatus(int estatus){this.estatus = estatus;}
	public void setNum_cheque(String num_cheque){this.num_cheque = num_cheque;}
	public void setBanco(String banco){this.banco = banco;}
	public void setCuenta(String cuenta){this.cuenta = cuenta;}
	/**
	 * Keeps the caller's Date object rather than a copy, so changes made to it afterwards are
	 * visible here.
	 */
	public void setFecha_solicitud(Date fecha_solicitud){this.fecha_solicitud = fecha_solicitud;}
	public void setHora_solicitud(Date hora_solicitud){this.hora_solicitud = hora_solicitud;}
	public void setNotadecargo(String notadecargo){this.notadecargo = notadecargo;}
	public void setTalon_cargo(String talon_cargo){this.talon_cargo = talon_cargo;}
	public void setFecha_cargo(Date fecha_cargo){this.fecha_cargo = fecha_cargo;}
	public void setHora_cargo(Date hora_cargo){this.hora_cargo = hora_cargo;}
	public void setIdpersonal(int idpersonal){this.idpersonal = idpersonal;}
	public void setIdpersonal_cargo(int idpersonal_cargo){this.idpersonal_cargo = idpersonal_cargo;}
	public void setFiniquito(int finiquito){this.finiquito = finiquito;}
	//metodos gets
	public int getIdsolicitud_cheque(){ return idsolicitud_cheque; }
	public String getCla_talon(){ 
	  if(cla_talon==null) return "";
	else return cla_talon; }
	public String getIdfolio(){ 
	  if(idfolio==null) return "";
	else return idfolio; }
	public int getEstatus(){ return estatus; }
	/**
	 * Because num_cheque is text, leading zeros or letters in a cheque number are kept exactly as
	 * set.
	 */
	public String getNum_cheque(){ 
	  if(num_cheque==null) return "";
	else return num_cheque; }
	public String getBanco(){ 
	  if(banco==null) return "";
	else return banco; }
	public String getCuenta(){ 
	  if(cuenta==null) return "";
	else return cuenta; }
	public Date getFecha_solicitud(){ return fecha_solicitud; }
	public Date getHora_solicitud(){ return hora_solicitud; }
	public String getNotadecargo(){ 
	  if(notadecargo==null) return "";
	else return notadecargo; }
	public String getTalon_cargo(){ 
	  if(talon_cargo==null) return "";
	else return talon_cargo; }
	public Date getFecha_cargo(){ return fecha_cargo; }
	public Date getHora_cargo(){ return hora_cargo; }
	public int getIdpersonal(){ return idpersonal; }
	public int getIdpersonal_cargo(){ return idpersonal_cargo; }
	/**
	 * Returns 0 when never set, which looks the same as an explicit 0.
	 */
	public int getFiniquito(){ return finiquito; }
}
