/*
 * Holds one Unidades_urea record as a mutable GenericModel bean built from unidad and noeconomico.
 * The three doubles capacidad_tanque, credito and creditoex start at 0.0 and are stored and
 * returned as given. No check keeps credito within capacidad_tanque or requires any value to be
 * non-negative. Only getNoeconomico maps null to an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidades_urea implements GenericModel{

	private int unidad;
	private String noeconomico;
	private double capacidad_tanque;
	private double credito;
	private int estatus;
	private Date fechamod;
	private Date horamod;
	/**
	 * creditoex is independent of credito; neither setter adjusts the other.
	 */
	private double creditoex;

	public Unidades_urea(){}

	public Unidades_urea( int unidad, String noeconomico ){
		this();
		this.unidad = unidad;
		this.noeconomico = noeconomico;
	}

	public void setUnidad( int unidad ){
		this.unidad = unidad;
	}

	public void setNoeconomico( String noeconomico ){
		this.noeconomico = noeconomico;
	}

	public void setCapacidad_tanque( double capacidad_tanque ){
		this.capacidad_tanque = capacidad_tanque;
	}

	public void setCredito( double credito ){
		this.credito = credito;
	}

	public void setEstatus( int estatus ){
		this.estatus = estatus;
	}

	/**
	 * Both fechamod and horamod must be set by the caller; nothing in the class stamps them.
	 */
	public void setFechamod( Date fechamod ){
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod ){
		this.horamod = horamod;
	}

	public void setCreditoex( double creditoex ){
		this.creditoex = creditoex;
	}

	public int getUnidad(){
		return unidad;
	}

	public String getNoeconomico(){
		if(noeconomico == null){
			return "";
		}
		return noeconomico;
	}

	public double getCapacidad_tanque(){
		return capacidad_tanque;
	}

	public double getCredito(){
		return credito;
	}

	public int getEstatus(){
		return estatus;
	}

	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

	public double getCreditoex(){
		return creditoex;
	}
}
