/*
 * Carries one inspection's data: folio and observaciones text, the unit, unit type, staff and
 * operator ids, and the last change as two separate Date fields. The text getters replace null
 * with an empty string, but the Date getters can return null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Inspecciones implements GenericModel {
	private int idinspeccion; 
	private String folio; 
	private int unidad; 
	private int tipounidad; 
	private int idpersonal; 
	private java.util.Date fechamod; 
	private java.util.Date horamod; 
	private String observaciones; 
	private int idoperador; 
	
	public Inspecciones() {
	}

	/**
	 * Sets only the key, so new Inspecciones(3) has idinspeccion 3, zero for the other ids, and
	 * null text that reads back as "".
	 */
	public Inspecciones(int idinspeccion) {
		this();
		this.idinspeccion = idinspeccion;
	}

	public void setIdinspeccion(int idinspeccion){
		this.idinspeccion = idinspeccion;
	}

	public void setFolio(String folio){
		this.folio = folio;
	}

	public void setUnidad(int unidad){
		this.unidad = unidad;
	}

	public void setTipounidad(int tipounidad){
		this.tipounidad = tipounidad;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod;
	}

	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}

	public void setIdoperador(int idoperador){
		this.idoperador = idoperador;
	}

	public int getIdinspeccion(){
		return this.idinspeccion;
	}

	/**
	 * Never returns null: an unset folio reads back as "", so callers cannot tell it apart from a
	 * folio explicitly set to empty.
	 */
	public String getFolio(){
		if(this.folio==null)
			return "";
		return this.folio;
	}

	public int getUnidad(){
		return this.unidad;
	}

	public int getTipounidad(){
		return this.tipounidad;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public java.util.Date getFechamod(){
		return this.fechamod;
	}

	public java.util.Date getHoramod(){
		return this.horamod;
	}

	public String getObservaciones(){
		if(this.observaciones==null)
			return "";
		return this.observaciones;
	}

	public int getIdoperador(){
		return this.idoperador;
	}
}
