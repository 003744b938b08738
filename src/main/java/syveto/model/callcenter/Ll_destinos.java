/*
 * Carries one destination request linked to a servicioporllamada id, with a city id, a catalog
 * abbreviation, the requested destination text and notes, all set and read through plain
 * accessors.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

public class Ll_destinos implements GenericModel {
	
	
	private   int    idll_destinos;			//int
	private   long   idservicioporllamada;	//long  >idservicioporllamada en servicioporllamada
	private   int    idciudad ;  			//int	>idciudad en ciudades
	private   String abreviacion;  			//varchar   >abreviacion en c_lldestino
	private   String destino_solicitado ;  //string
	private   String observaciones ; 		//string

	
	public Ll_destinos(){}
	
	/**
	 * Fills only idll_destinos, the id that Plaza_solicitada and Tipo_llamada keep in their own
	 * int fields; e.g. new Ll_destinos(7) leaves getIdciudad() at 0 and getDestino_solicitado() at
	 * "".
	 */
	public Ll_destinos(int idll_destinos) {
		this();
		this.idll_destinos=idll_destinos;  			
	}


	public void setIdll_destinos(int idll_destinos) {
		this.idll_destinos = idll_destinos;
	}


	public void setIdservicioporllamada(long idservicioporllamada) {
		this.idservicioporllamada = idservicioporllamada;
	}


	public void setIdciudad(int idciudad) {
		this.idciudad = idciudad;
	}


	public void setAbreviacion(String abreviacion) {
		this.abreviacion = abreviacion;
	}

	public void setDestino_solicitado(String destino_solicitado) {
		this.destino_solicitado = destino_solicitado;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}


	public int getIdll_destinos() {
		return idll_destinos;
	}


	public long getIdservicioporllamada() {
		return idservicioporllamada;
	}


	public int getIdciudad() {
		return idciudad;
	}


	public String getAbreviacion() {
		if (this.abreviacion == null) return "";
		return abreviacion;
	}

	/**
	 * Never returns null: a value that was never set, or was set to null, reads back as "".
	 */
	public String getDestino_solicitado() {
		if (this.destino_solicitado == null) return "";
		return destino_solicitado;
	}

	public String getObservaciones() {
		if (this.observaciones == null) return "";
		return observaciones;
	}
	

}
