/*
 * Mutable record whose constructor takes a text idoficina and an int idzona, plus idpersonal,
 * fechamod and horamod set through setters. getIdoficina returns "" for null, so a record built
 * with the no-argument constructor reports "" and idzona 0.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Oficina_zonacdp implements GenericModel {

	private String idoficina;
	private int idzona;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	
	public Oficina_zonacdp() {
		super();
	}


	/**
	 * Sets both values together. Passing null for idoficina is accepted, and it is read back as
	 * "".
	 */
	public Oficina_zonacdp(String idoficina, int idzona) {
		this();
		
		this.idoficina = idoficina;
		this.idzona = idzona;
	}


	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}


	public void setIdzona(int idzona) {
		this.idzona = idzona;
	}


	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}


	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}


	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}


	public String getIdoficina() {
		if (idoficina == null) return "";
		return idoficina;
	}


	public int getIdzona() {
		return idzona;
	}


	public int getIdpersonal() {
		return idpersonal;
	}


	public Date getFechamod() {
		return fechamod;
	}


	public Date getHoramod() {
		return horamod;
	}
}
