/*
 * Stores a claim entry for one servicioporllamada id: a status id, an abbreviation, a talon, a
 * procede value held as an int, and notes, all exposed through plain setters and getters.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

public class Ll_reclamacion implements GenericModel {	
	
	private   int idll_reclamacion;		      		//int
	private   long idservicioporllamada;	  		//long	.idservicioporllamada en servicioporllamada
	private   int idestatus;				  		//int	.idestatus en c_llreclamacion
	private   String abreviacion;	  	  			//	varchar
	private   String talon;	  	  	    			//	string
	/**
	 * Held as a plain int; the setter and getter pass any value through, so no 0/1 rule is
	 * enforced here.
	 */
	private   int procede;	  						//	int
	private   String observaciones ;  		      	//	string
	

	public Ll_reclamacion(){}
	
	/**
	 * Fills only idll_reclamacion; e.g. new Ll_reclamacion(3) reads back procede 0, idestatus 0
	 * and talon "".
	 */
	public Ll_reclamacion(int idll_reclamacion) {
		this();
		this.idll_reclamacion=idll_reclamacion;  			
	}


	public void setIdll_reclamacion(int idll_reclamacion) {
		this.idll_reclamacion = idll_reclamacion;
	}


	public void setIdservicioporllamada(long idservicioporllamada) {
		this.idservicioporllamada = idservicioporllamada;
	}


	public void setIdestatus(int idestatus) {
		this.idestatus = idestatus;
	}


	public void setAbreviacion(String abreviacion) {
		this.abreviacion = abreviacion;
	}


	public void setTalon(String talon) {
		this.talon = talon;
	}


	public void setProcede(int procede) {
		this.procede = procede;
	}


	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}


	public int getIdll_reclamacion() {
		return idll_reclamacion;
	}


	public long getIdservicioporllamada() {
		return idservicioporllamada;
	}


	public int getIdestatus() {
		return idestatus;
	}


	public String getAbreviacion() {
		if (this.abreviacion == null) return "";
		return abreviacion;
	}


	/**
	 * Named talon here rather than cla_talon as in Ll_queja and Ll_rastreo; null reads back as "".
	 */
	public String getTalon() {
		if (this.talon == null) return "";
		return talon;
	}


	public int getProcede() {
		return procede;
	}


	public String getObservaciones() {
		if (this.observaciones == null) return "";
		return observaciones;
	}
	
	

}
