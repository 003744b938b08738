/*
 * Carries one record's values: a client id, an office string, an int field, a staff id and two
 * Date fields, all set and read through plain accessors. The two-argument constructor presets the
 * client and office. getIdoficinacliente is the only getter that changes what it returns, turning
 * a null office into an empty string.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/*Implementación para la tabla credito_basea*/

public class Credito_basea implements GenericModel {
	private int idcliente;
	private String idoficinacliente;
	private int fechacreditobasea;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Credito_basea(){
	}
	
	public Credito_basea(int idcliente, String idoficinacliente){
		this();
		this.idcliente = idcliente;
		this.idoficinacliente = idoficinacliente;
	}
	
	//Sets
	public void setIdcliente(int idcliente){
		this.idcliente = idcliente;	
	}
	
	public void setIdoficinacliente(String idoficinacliente){
		this.idoficinacliente = idoficinacliente;
	}
	
	/**
	 * Kept as an int, unlike the two Date fields; unset, it reads back as 0.
	 */
	public void setFechacreditobasea(int fechacreditobasea){
		this.fechacreditobasea = fechacreditobasea;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	
	//Gets
	public int getIdcliente(){
		return idcliente;
	}
	
	public String getIdoficinacliente(){
		if(this.idoficinacliente == null){
			return "";
		}
		return idoficinacliente;
	}
	
	public int getFechacreditobasea(){
		return fechacreditobasea;
	}
	
	public int getIdpersonal(){
		return idpersonal;
	}
	
	public Date getFechamod(){
		return fechamod;
	}
	
	public Date getHoramod(){
		return horamod;
	}
}
