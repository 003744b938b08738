/*
 * Holds an office id, a city id and a tipo, which the three-argument constructor sets together. It
 * also holds a cut time, a person id and a modification date, which are set later through setters.
 * idoficina reads back as "" when null, and the Date getters return null when unset.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Oficinascorte implements GenericModel{
	private String idoficina;
	private int idciudad;
	/**
	 * getHoracorte returns this same Date object, null until set.
	 */
	private java.util.Date horacorte;
	private int idpersonal;
	private java.util.Date fechamod;
	private int tipo;

	public Oficinascorte(){

	}

	public Oficinascorte(String idoficina, int idciudad, int tipo){
		this();
		this.idoficina = idoficina;
		this.idciudad = idciudad;
		this.tipo = tipo;
	}

	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public void setIdciudad(int idciudad){
		this.idciudad = idciudad;
	}

	public void setHoracorte(java.util.Date horacorte){
		this.horacorte = horacorte;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod;
	}

	public void setTipo(int tipo){
		this.tipo = tipo;
	}

	public String getIdoficina(){
		if(this.idoficina==null)
			return "";
		else
			return this.idoficina;
	}

	public int getIdciudad(){
		return this.idciudad;
	}

	public java.util.Date getHoracorte(){
		return this.horacorte;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public java.util.Date getFechamod(){
		return this.fechamod;
	}

	public int getTipo(){
		return this.tipo;
	}

} // Fin de la clase Oficinascorte
