/*
 * Holds idruta, unidad and serie together with tipounidad, idpersonal and a fechamod/horamod pair,
 * each with a one-line accessor. getSerie turns null into an empty string, the Date getters can
 * return null, and the int fields read 0 until set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidad_fichatecnica implements GenericModel{
	private int idruta, unidad, tipounidad, idpersonal;
	private String serie;
	private Date fechamod, horamod;
	
	public Unidad_fichatecnica(){}
	/**
	 * Chains to the empty constructor and sets the three fields given, so tipounidad and
	 * idpersonal stay 0 and both dates stay null.
	 */
	public Unidad_fichatecnica(int idruta, int unidad, String serie){
		this();
		this.idruta = idruta;
		this.unidad = unidad;
		this.serie = serie;
	}
	
	public void setIdruta(int idruta){ this.idruta=idruta; }
	public void setUnidad(int unidad){ this.unidad=unidad; }
	public void setTipounidad(int tipounidad){ this.tipounidad=tipounidad; }
	public void setFechamod(Date fechamod){ this.fechamod=fechamod; }
	public void setHoramod(Date horamod){ this.horamod=horamod; }
	public void setIdpersonal(int idpersonal){ this.idpersonal=idpersonal; }
	public void setSerie(String serie){ this.serie=serie; }
	
	public int getIdruta(){ return idruta; }
	public int getUnidad(){ return unidad; }
	public int getTipounidad(){ return tipounidad; }
	public Date getFechamod(){ return fechamod; }
	public Date getHoramod(){ return horamod; }
	public int getIdpersonal(){ return idpersonal; }
	public String getSerie(){
		if(serie == null){ return ""; }
		return serie;
	}
}
