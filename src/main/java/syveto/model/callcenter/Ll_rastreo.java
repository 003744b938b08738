/*
 * Keeps a tracking entry for one servicioporllamada id: the talon key being tracked, a status id,
 * an abbreviation and notes, with no logic beyond storing and returning them.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

public class Ll_rastreo implements GenericModel {
	
	
	private   int   idll_rastreo             ;	//int 
	private   long  idservicioporllamada	 ;	//long   >idservicioporllamada en servicioporllamada
	private   String cla_talon; 			//string
	private   int   idstatus				 ;	//int	   >idstatus en c_llrastreo
	private   String abreviacion;	  		//	varchar
	private   String observaciones ; 		//	string
	

	public Ll_rastreo(){}
	
	/**
	 * Sets only idll_rastreo; idstatus stays 0 and cla_talon stays null until their setters run.
	 */
	public Ll_rastreo(int idll_rastreo) {
		this();
		this.idll_rastreo=idll_rastreo;  			
	}


	public void setIdll_rastreo(int idll_rastreo) {
		this.idll_rastreo = idll_rastreo;
	}


	public void setIdservicioporllamada(long idservicioporllamada) {
		this.idservicioporllamada = idservicioporllamada;
	}


	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}


	public void setIdstatus(int idstatus) {
		this.idstatus = idstatus;
	}


	public void setAbreviacion(String abreviacion) {
		this.abreviacion = abreviacion;
	}


	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}


	public int getIdll_rastreo() {
		return idll_rastreo;
	}


	public long getIdservicioporllamada() {
		return idservicioporllamada;
	}


	/**
	 * Returns "" for a null talon, so a lookup on the result never sees null but may see an empty
	 * key.
	 */
	public String getCla_talon() {
		if (this.cla_talon == null) return "";
		return cla_talon;
	}


	/**
	 * Passes the stored int through with no range check.
	 */
	public int getIdstatus() {
		return idstatus;
	}


	public String getAbreviacion() {
		if (this.abreviacion == null) return "";
		return abreviacion;
	}


	public String getObservaciones() {
		if (this.observaciones == null) return "";
		return observaciones;
	}

	
	
	
	

}
