/*
 * Holds a record that pairs an int idbanco with a String cliente, plus idpersonal and the fechamod
 * and horamod Dates. The two-argument constructor fills that pair and leaves the rest at 0 or
 * null. getCliente() returns "" for a null cliente, while getFechamod() and getHoramod() can
 * return null.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

public class Clientesbanco implements GenericModel{

	
	
	private int idbanco;
	private String cliente;
	private int idpersonal;
	private java.util.Date fechamod;
	private java.util.Date horamod;

	
	public Clientesbanco(){}
	
	
	public Clientesbanco(int idbanco, String cliente){
		this();
		this.idbanco = idbanco;
		this.cliente = cliente;
	}
	
	
	
	/**Set*/
	public void setIdbanco(int idbanco){
		this.idbanco = idbanco;
	}
	
	public void setCliente(String cliente){
		this.cliente = cliente;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod;
	}


	/**Get*/	
	public int getIdbanco(){
		return idbanco;
	}
	
	public String getCliente(){
		if(cliente == null)
			return "";
		return cliente;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public java.util.Date getFechamod(){
		return fechamod;
	}

	public java.util.Date getHoramod(){
		return horamod;
	}


}
