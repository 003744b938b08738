/*
 * Records a cancellation: its date and time in separate fields, the motivo text, the staff id, and
 * an idporinspeccionar field with the same name as the one in Inspeccionaccidentado,
 * Inspeccionllanta and Intercambio_llantas. The text getter substitutes "" for null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Inspeccionescanceladas implements GenericModel {
	private int idinspeccioncancelada; 
	private java.util.Date fechacancelacion; 
	private java.util.Date horacancelacion; 
	private String motivo; 
	private int idpersonal; 
	private int idporinspeccionar; 
	
	public Inspeccionescanceladas() {
	}

	/**
	 * Sets only the cancellation key, so idporinspeccionar stays 0 until setIdporinspeccionar is
	 * called.
	 */
	public Inspeccionescanceladas(int idinspeccioncancelada) {
		this();
		this.idinspeccioncancelada = idinspeccioncancelada;
	}

	public void setIdinspeccioncancelada(int idinspeccioncancelada){
		this.idinspeccioncancelada = idinspeccioncancelada;
	}

	public void setFechacancelacion(java.util.Date fechacancelacion){
		this.fechacancelacion = fechacancelacion;
	}

	public void setHoracancelacion(java.util.Date horacancelacion){
		this.horacancelacion = horacancelacion;
	}

	public void setMotivo(String motivo){
		this.motivo = motivo;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setIdporinspeccionar(int idporinspeccionar){
		this.idporinspeccionar = idporinspeccionar;
	}

	public int getIdinspeccioncancelada(){
		return this.idinspeccioncancelada;
	}

	public java.util.Date getFechacancelacion(){
		return this.fechacancelacion;
	}

	public java.util.Date getHoracancelacion(){
		return this.horacancelacion;
	}

	/**
	 * Returns "" when no motivo was set, so string operations on the result do not need a null
	 * check.
	 */
	public String getMotivo(){
		if(this.motivo==null)
			return "";
		return this.motivo;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public int getIdporinspeccionar(){
		return this.idporinspeccionar;
	}
}
