/*
 * Holds a record keyed by idpersonal: two text values, an int, and a modification date, time and
 * person id. The one-argument constructor sets only idpersonal; the rest stay null or 0 until
 * their setters run. getColor and getLeyenda_oficina return "" for null, while the Date getters
 * can return null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Opcionesgafete implements GenericModel{
	private int idpersonal;
	private String color;
	private String leyenda_oficina;
	private int permisolap;
	/**
	 * fechamod and horamod are separate Date objects; nothing here keeps them consistent with each
	 * other.
	 */
	private java.util.Date fechamod;
	private java.util.Date horamod;
	private int idpersonalmod;

	public Opcionesgafete(){

	}

	public Opcionesgafete(int idpersonal){
		this();
		this.idpersonal = idpersonal;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setColor(String color){
		this.color = color;
	}

	public void setLeyenda_oficina(String leyenda_oficina){
		this.leyenda_oficina = leyenda_oficina;
	}

	/**
	 * Stored without range checks; any int set here is returned unchanged by getPermisolap.
	 */
	public void setPermisolap(int permisolap){
		this.permisolap = permisolap;
	}

	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod;
	}

	public void setIdpersonalmod(int idpersonalmod){
		this.idpersonalmod = idpersonalmod;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public String getColor(){
		if(this.color==null)
			return "";
		else
			return this.color;
	}

	public String getLeyenda_oficina(){
		if(this.leyenda_oficina==null)
			return "";
		else
			return this.leyenda_oficina;
	}

	public int getPermisolap(){
		return this.permisolap;
	}

	public java.util.Date getFechamod(){
		return this.fechamod;
	}

	public java.util.Date getHoramod(){
		return this.horamod;
	}

	public int getIdpersonalmod(){
		return this.idpersonalmod;
	}

} // Fin de la clase Opcionesgafete
