/*
 * Groups one id from each of the six Ll_ record kinds (Ll_cotizacion, Ll_reclamacion,
 * Ll_infgeneral, Ll_destinos, Ll_rastreo and Ll_queja) under a single idtipo_llamada. Each is a
 * plain int, so an unset kind reads as 0.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

public class Tipo_llamada implements GenericModel {
	
	
	private   int idtipo_llamada ;			//int 
	/**
	 * All six fields match the int id type of the class they name, so values pass between them
	 * without conversion.
	 */
	private   int idll_cotizacion;			//int 	>idll_cotizacion en ll_cotizacion
	private   int idll_reclamacion;			//int	>idll_reclamacion en ll_reclamacion
	private   int idll_infgeneral;			//int	>idll_inf en ll_infgeneral
	private   int idll_destinos;			//int	>idll_destinos en ll_destinos
	private   int idll_rastreo;				//int	 >idll_rastreo en ll_rastreo
	private   int idll_queja;				//int	>idll_queja en ll_queja

	

	public Tipo_llamada(){}
	
	/**
	 * E.g. new Tipo_llamada(9) returns 9 from getIdtipo_llamada and 0 from each of the six other
	 * getters.
	 */
	public Tipo_llamada(int idtipo_llamada) {
		this();
		this.idtipo_llamada=idtipo_llamada;  			
	}


	public void setIdtipo_llamada(int idtipo_llamada) {
		this.idtipo_llamada = idtipo_llamada;
	}


	public void setIdll_cotizacion(int idll_cotizacion) {
		this.idll_cotizacion = idll_cotizacion;
	}


	public void setIdll_reclamacion(int idll_reclamacion) {
		this.idll_reclamacion = idll_reclamacion;
	}


	public void setIdll_infgeneral(int idll_infgeneral) {
		this.idll_infgeneral = idll_infgeneral;
	}


	public void setIdll_destinos(int idll_destinos) {
		this.idll_destinos = idll_destinos;
	}


	public void setIdll_rastreo(int idll_rastreo) {
		this.idll_rastreo = idll_rastreo;
	}


	/**
	 * Nothing here stops several kinds from holding non-zero ids at the same time.
	 */
	public void setIdll_queja(int idll_queja) {
		this.idll_queja = idll_queja;
	}


	public int getIdtipo_llamada() {
		return idtipo_llamada;
	}


	public int getIdll_cotizacion() {
		return idll_cotizacion;
	}


	public int getIdll_reclamacion() {
		return idll_reclamacion;
	}


	public int getIdll_infgeneral() {
		return idll_infgeneral;
	}


	public int getIdll_destinos() {
		return idll_destinos;
	}


	public int getIdll_rastreo() {
		return idll_rastreo;
	}


	public int getIdll_queja() {
		return idll_queja;
	}

	
	

}
