/*
 * Holds one Catalogo_camposmodificados entry: idcampomod, the campo text, observaciones, and
 * idpersonal, fechamod and horamod. The accessors store and return values unchanged, except that
 * campo and observaciones read as "" when null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Catalogo_camposmodificados implements GenericModel{
	private int idcampomod;
	private String campo;	
	private String observaciones;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	
	public Catalogo_camposmodificados(){
	}
	
	/**
	 * Sets only idcampomod; idpersonal stays 0 and both Dates stay null until their setters run.
	 */
	public Catalogo_camposmodificados(int idcampomod){
		this();		
		this.idcampomod =idcampomod;
	}
	
	public void setIdcampomod(int idcampomod){
			this.idcampomod=idcampomod;
	}
	public void setCampo(String campo){
			this.campo=campo;
	}
	public void setObservaciones(String observaciones){
			this.observaciones=observaciones;
	}
	public void setIdpersonal(int idpersonal){
			this.idpersonal=idpersonal;
	}
	public void setFechamod(Date fechamod){
			this.fechamod=fechamod;
	}
	public void setHoramod(Date horamod){
			this.horamod=horamod;
	}
	
	public int getIdcampomod() {
		return idcampomod;
	}
	public String getCampo() {
		return (campo==null)?"":campo;
	}
	public String getObservaciones() {
		return (observaciones==null)?"":observaciones;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public Date getFechamod() {
		return fechamod;
	}
	/**
	 * horamod is a full java.util.Date, so it also carries a date part, and nothing here strips
	 * it.
	 */
	public Date getHoramod() {
		return horamod;
	}	
	
		
	}
