/*
 * Holds one row of seven values: four int ids, an int estatus, and two Date fields, fechamod and
 * horamod. Each value sits behind a plain setter and getter, with no validation and no derived
 * values. It implements GenericModel. The one-argument constructor fills only idbodeguerobahia, so
 * every other int starts at 0 and both Dates stay null until their setters run.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Bodeguerobahiahistorico implements GenericModel {
	private int idbodeguerobahia;
	private int idbodeguero;
	private int idbahia;
	private int idpersonal;
	/**
	 * The setters assign the Date passed in and the getters return that same reference. A caller
	 * that later mutates the object therefore changes this record as well.
	 */
	private Date fechamod;
	private Date horamod;
	private int estatus;
	
	public Bodeguerobahiahistorico(){}
	public Bodeguerobahiahistorico(int idbodeguerobahia){
		this();
		this.idbodeguerobahia = idbodeguerobahia;
	}


	public void setIdbodeguerobahia( int idbodeguerobahia ) {
		this.idbodeguerobahia = idbodeguerobahia;
	}


	public void setIdbodeguero( int idbodeguero ) {
		this.idbodeguero = idbodeguero;
	}


	public void setIdbahia( int idbahia ) {
		this.idbahia = idbahia;
	}


	public void setIdpersonal( int idpersonal ) {
		this.idpersonal = idpersonal;
	}


	public void setFechamod( Date fechamod ) {
		this.fechamod = fechamod;
	}


	public void setHoramod( Date horamod ) {
		this.horamod = horamod;
	}


	public void setEstatus( int estatus ) {
		this.estatus = estatus;
	}

	// getters
	public int getIdbodeguerobahia(){
		return this.idbodeguerobahia;
	}


	public int getIdbodeguero(){
		return this.idbodeguero;
	}


	public int getIdbahia(){
		return this.idbahia;
	}


	public int getIdpersonal(){
		return this.idpersonal;
	}


	public Date getFechamod(){
		return this.fechamod;
	}


	public Date getHoramod(){
		return this.horamod;
	}


	public int getEstatus(){
		return this.estatus;
	}

	
}
