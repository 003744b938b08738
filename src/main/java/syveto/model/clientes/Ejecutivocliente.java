/*
 * Holds idpersonal, idcliente and permiso as ints, the Strings idofcliente and idoficina, and the
 * Dates fechamod and horamod. Both String getters turn null into an empty string, while the Date
 * getters return null when unset.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Ejecutivocliente implements GenericModel{
	//Campos
	private int idpersonal;
	private int idcliente;
	private String idofcliente;
	private String idoficina;
	private int permiso;
	private Date fechamod;
	private Date horamod;
	
	//Constructores
	public Ejecutivocliente() {};
	
	/**
	 * Sets idofcliente but not idoficina, so getIdoficina returns an empty string until
	 * setIdoficina is called; permiso stays 0.
	 */
	public Ejecutivocliente(int idpersonal, int idcliente, String idofcliente) {
		this();
		this.idpersonal = idpersonal;
		this.idcliente = idcliente;
		this.idofcliente = idofcliente;
	}
	
	//Setters
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}
	public void setIdofcliente(String idofcliente) {
		this.idofcliente = idofcliente;
	}
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	public void setPermiso(int permiso) {
		this.permiso = permiso;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	
	//Getters
	public int getIdpersonal() {
		return idpersonal;
	}
	public int getIdcliente() {
		return idcliente;
	}
	/**
	 * Like getIdoficina, this hides null: an unset idofcliente and one set to an empty string read
	 * the same.
	 */
	public String getIdofcliente() {
		if(idofcliente == null)
			return "";
		else
			return idofcliente;
	}
	public String getIdoficina() {
		if(idoficina == null)
			return "";
		else
			return idoficina;
	}
	public int getPermiso() {
		return permiso;
	}
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}
}
