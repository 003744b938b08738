/*
 * Records a general-information entry for one servicioporllamada id, pointing at a catalog entry
 * by idcatalogo_llinfgeneral and keeping an abbreviation and notes; the fields are only stored and
 * returned.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

public class Ll_infgeneral implements GenericModel {
	
	
	private   int idll_infgeneral		 ;	//int 
	private   long idservicioporllamada	 ;	//long 	>idservicioporllamada en servicioporllamada
	private   int idcatalogo_llinfgeneral;	//int	>id_llinfgeneral en c_llinfogeneral
	private   String abreviacion;	  		//	varchar
	private   String observaciones ;  		//	string
	

	public Ll_infgeneral(){}
	
	/**
	 * Only the record's own id is set; the catalog id and the servicioporllamada id stay 0 until
	 * they are set.
	 */
	public Ll_infgeneral(int idll_infgeneral) {
		this();
		this.idll_infgeneral=idll_infgeneral;  			
	}


	public void setIdll_infgeneral(int idll_infgeneral) {
		this.idll_infgeneral = idll_infgeneral;
	}


	public void setIdservicioporllamada(long idservicioporllamada) {
		this.idservicioporllamada = idservicioporllamada;
	}


	public void setIdcatalogo_llinfgeneral(int idcatalogo_llinfgeneral) {
		this.idcatalogo_llinfgeneral = idcatalogo_llinfgeneral;
	}


	public void setAbreviacion(String abreviacion) {
		this.abreviacion = abreviacion;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}


	public int getIdll_infgeneral() {
		return idll_infgeneral;
	}


	public long getIdservicioporllamada() {
		return idservicioporllamada;
	}


	/**
	 * Returns the catalog id unchecked, so 0 means either never set or set to 0.
	 */
	public int getIdcatalogo_llinfgeneral() {
		return idcatalogo_llinfgeneral;
	}

	public String getAbreviacion() {
		if (this.abreviacion == null) return "";
		return abreviacion;
	}

	/**
	 * Like getAbreviacion, turns null into "" and otherwise returns the stored text unchanged.
	 */
	public String getObservaciones() {
		if (this.observaciones == null) return "";
		return observaciones;
	}
	
	

}
