/*
 * Holds one row keyed by iddocumentopendiente, idoficina and unidad, which the three-argument
 * constructor sets. fechamod, horamod and idpersonal are filled through setters. It implements
 * GenericModel and does no validation.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Carrosafectados implements GenericModel {
	private int iddocumentopendiente;
	private String idoficina;
	private int unidad;
	private Date fechamod;
	private Date horamod;
	/**
	 * idpersonal is a String here, while other classes in this package store it as an int. Moving
	 * the value between them needs an explicit conversion, which fails on non-numeric text.
	 */
	private String idpersonal;
	
	public Carrosafectados(){}
	public Carrosafectados(int iddocumentopendiente, String idoficina, int unidad){
		this();
		this.iddocumentopendiente = iddocumentopendiente;
		this.idoficina = idoficina;
		this.unidad = unidad;
	}


	public void setIddocumentopendiente( int iddocumentopendiente ) {
		this.iddocumentopendiente = iddocumentopendiente;
	}


	public void setIdoficina( String idoficina ) {
		this.idoficina = idoficina;
	}


	public void setUnidad( int unidad ) {
		this.unidad = unidad;
	}


	public void setFechamod( Date fechamod ) {
		this.fechamod = fechamod;
	}


	public void setHoramod( Date horamod ) {
		this.horamod = horamod;
	}


	public void setIdpersonal( String idpersonal ) {
		this.idpersonal = idpersonal;
	}

	// getters
	public int getIddocumentopendiente(){
		return this.iddocumentopendiente;
	}


	public String getIdoficina(){
		if (this.idoficina==null)
			return "";
		return this.idoficina;
	}


	public int getUnidad(){
		return this.unidad;
	}


	public Date getFechamod(){
		return this.fechamod;
	}


	public Date getHoramod(){
		return this.horamod;
	}


	/**
	 * Returns "" for a null idpersonal, the same fallback getIdoficina uses.
	 */
	public String getIdpersonal(){
		if (this.idpersonal==null)
			return "";
		return this.idpersonal;
	}

	
}
