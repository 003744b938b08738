/*
 * Mutable record of an extra line under a liquidacion key: four strings, a double monto and an
 * estatus_autorizacion int, each with a plain setter and getter. Setters store values unchecked.
 * All four string getters follow one rule: a null field comes back as an empty string. A freshly
 * built record therefore reads "" for every text field, 0.0 for monto and 0 for the ints.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Talones_adicionales_liquidaciones implements GenericModel {

	private int id_talon_adicional_liquidacion;
	private int id_liquidacion;
	private String cla_talon;
	private String no_guia;
	private String concepto;
	private String observaciones;
	/**
	 * Stored as a double with no sign or range check, so a negative amount is kept as given.
	 */
	private double monto;
	private int estatus_autorizacion;

	public Talones_adicionales_liquidaciones(){}
	/**
	 * Chains to the empty constructor and sets only the key.
	 */
	public Talones_adicionales_liquidaciones(int id_talon_adicional_liquidacion){
	this();
	this.id_talon_adicional_liquidacion=id_talon_adicional_liquidacion;
	}

	public void setId_talon_adicional_liquidacion(int pid_talon_adicional_liquidacion){
		this.id_talon_adicional_liquidacion=pid_talon_adicional_liquidacion;
	}
	public void setId_liquidacion(int pid_liquidacion){
		this.id_liquidacion=pid_liquidacion;
	}
	public void setCla_talon(String pcla_talon){
		this.cla_talon=pcla_talon;
	}
	public void setNo_guia(String pno_guia){
		this.no_guia=pno_guia;
	}
	public void setConcepto(String pconcepto){
		this.concepto=pconcepto;
	}
	public void setObservaciones(String pobservaciones){
		this.observaciones=pobservaciones;
	}
	public void setMonto(double pmonto){
		this.monto=pmonto;
	}
	public void setEstatus_autorizacion(int pestatus_autorizacion){
		this.estatus_autorizacion=pestatus_autorizacion;
	}
	public int getId_talon_adicional_liquidacion(){
		return id_talon_adicional_liquidacion;
	}
	public int getId_liquidacion(){
		return id_liquidacion;
	}
	public String getCla_talon(){
		if(cla_talon==null){
			return "";
	}
		return cla_talon;
	}
	public String getNo_guia(){
		if(no_guia==null){
			return "";
	}
		return no_guia;
	}
	public String getConcepto(){
		if(concepto==null){
			return "";
	}
		return concepto;
	}
	public String getObservaciones(){
		if(observaciones==null){
			return "";
	}
		return observaciones;
	}
	public double getMonto(){
		return monto;
	}
	public int getEstatus_autorizacion(){
		return estatus_autorizacion;
	}

}
