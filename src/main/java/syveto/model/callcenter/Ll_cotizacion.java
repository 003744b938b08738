/*
 * Holds one cotización record tied to a servicioporllamada id. It keeps an origin and a
 * destination city id, a folio, a catalog abbreviation and free-text notes. Values go in only
 * through the constructors and setters and come out through the getters, and nothing is validated
 * or derived.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

public class Ll_cotizacion implements GenericModel {
	
	
	private   int idll_cotizacion  ;      //int
	private   long idservicioporllamada;  //long >idservicioporllamada en servicioporllamada
	private   String    foliocotizador ;      //string
	private   int      idciudad ;        //int >idciudad en ciudades
	private   String    abreviacion;	  //	varchar >abreviacion en c_llcotizacion
	private   String    observaciones  ;  //	string
	private   int       idciudaddestino;  //	int    >idciudad	
	

	public Ll_cotizacion(){}
	
	/**
	 * Sets only the record's own id; every other int stays 0 and every String stays null until its
	 * setter runs.
	 */
	public Ll_cotizacion(int idll_cotizacion) {
		this();
		this.idll_cotizacion=idll_cotizacion;  			
	}


	public void setIdll_cotizacion(int idll_cotizacion) {
		this.idll_cotizacion = idll_cotizacion;
	}


	public void setIdservicioporllamada(long idservicioporllamada) {
		this.idservicioporllamada = idservicioporllamada;
	}


	public void setFoliocotizador(String foliocotizador) {
		this.foliocotizador = foliocotizador;
	}


	public void setIdciudad(int idciudad) {
		this.idciudad = idciudad;
	}


	public void setAbreviacion(String abreviacion) {
		this.abreviacion = abreviacion;
	}


	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}


	public void setIdciudaddestino(int idciudaddestino) {
		this.idciudaddestino = idciudaddestino;
	}


	public int getIdll_cotizacion() {
		return idll_cotizacion;
	}


	public long getIdservicioporllamada() {
		return idservicioporllamada;
	}


	/**
	 * A null folio comes back as "", so callers cannot tell an unset folio from an empty one;
	 * getAbreviacion and getObservaciones follow the same rule.
	 */
	public String getFoliocotizador() {
		if (this.foliocotizador == null) return "";
		return foliocotizador;
	}


	public int getIdciudad() {
		return idciudad;
	}


	public String getAbreviacion() {
		if (this.abreviacion == null) return "";
		return abreviacion;
	}


	public String getObservaciones() {
		if (this.observaciones == null) return "";
		return observaciones;
	}


	public int getIdciudaddestino() {
		return idciudaddestino;
	}	
	
	
	
}
