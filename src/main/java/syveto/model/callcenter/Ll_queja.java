/*
 * Holds a complaint entry for one servicioporllamada id: a complaint catalog id, an abbreviation,
 * an office, a talon key and notes. Every String getter turns null into "", while the int and long
 * getters return 0 when unset.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

public class Ll_queja implements GenericModel {
	
	
	private   int idll_queja;			//int 
	private   long idservicioporllamada; 	 	//long	.idservicioporllamada en servicioporllamada
	private   int idcatalogo_llqueja;	 	//int	.id_llqueja en c_llqueja
	private   String abreviacion;	  	  	//	varchar
	/**
	 * Stored as a String, so an office value keeps whatever formatting it was given, and an unset
	 * office reads back as "".
	 */
	private   String idoficina;  		 	//	varchar	int
	private   String observaciones;	 		//	String
	private   String cla_talon ; 			//	string
	

	public Ll_queja(){}
	
	/**
	 * E.g. new Ll_queja(5) gives getIdll_queja() 5, getIdcatalogo_llqueja() 0 and getCla_talon()
	 * "".
	 */
	public Ll_queja(int idll_queja) {
		this();
		this.idll_queja=idll_queja;  			
	}


	public void setIdll_queja(int idll_queja) {
		this.idll_queja = idll_queja;
	}


	public void setIdservicioporllamada(long idservicioporllamada) {
		this.idservicioporllamada = idservicioporllamada;
	}


	public void setIdcatalogo_llqueja(int idcatalogo_llqueja) {
		this.idcatalogo_llqueja = idcatalogo_llqueja;
	}


	public void setAbreviacion(String abreviacion) {
		this.abreviacion = abreviacion;
	}


	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}


	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}


	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}


	public int getIdll_queja() {
		return idll_queja;
	}


	public long getIdservicioporllamada() {
		return idservicioporllamada;
	}


	public int getIdcatalogo_llqueja() {
		return idcatalogo_llqueja;
	}


	public String getAbreviacion() {
		if (this.abreviacion == null) return "";
		return abreviacion;
	}


	public String getIdoficina() {
		if (this.idoficina == null) return "";
		return idoficina;
	}


	public String getObservaciones() {
		if (this.observaciones == null) return "";
		return observaciones;
	}


	/**
	 * Uses the same cla_talon field name as Ll_rastreo, with the same null-to-"" rule.
	 */
	public String getCla_talon() {
		if (this.cla_talon == null) return "";
		return cla_talon;
	}

	

}
