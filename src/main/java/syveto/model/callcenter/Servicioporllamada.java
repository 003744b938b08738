/*
 * Links one service id to a call and a folio under a long id, the same type every Ll_ class uses
 * for its idservicioporllamada field.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

public class Servicioporllamada implements GenericModel {
	
	
	private   long idservicioporllamada	;//long 
	private   int idservicio			;	//int  	>id en c_llservicios
	private    int idllamada			;//int	>idllamada  en llamada
	private    int idfolio_callcenter	;//int	>idfolio en folio_callcenter
	

	public Servicioporllamada(){}
	
	/**
	 * Takes a long, so ids above the int range fit; the other three ids stay 0.
	 */
	public Servicioporllamada(long idservicioporllamada) {
		this();
		this.idservicioporllamada=idservicioporllamada;  			
	}


	public void setIdservicioporllamada(long idservicioporllamada) {
		this.idservicioporllamada = idservicioporllamada;
	}


	public void setIdservicio(int idservicio) {
		this.idservicio = idservicio;
	}


	public void setIdllamada(int idllamada) {
		this.idllamada = idllamada;
	}


	public void setIdfolio_callcenter(int idfolio_callcenter) {
		this.idfolio_callcenter = idfolio_callcenter;
	}


	public long getIdservicioporllamada() {
		return idservicioporllamada;
	}


	public int getIdservicio() {
		return idservicio;
	}


	/**
	 * An int, the same type as idllamada in Llamada.
	 */
	public int getIdllamada() {
		return idllamada;
	}


	/**
	 * Repeats the folio id that Llamada also keeps; nothing in this class keeps the two in step.
	 */
	public int getIdfolio_callcenter() {
		return idfolio_callcenter;
	}
	
	
	

}
