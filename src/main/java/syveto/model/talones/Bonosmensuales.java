/*
 * Carries ten values of one record through plain setters and getters: a long idbonomensual, a
 * String idoficina, five ints (mes, periodo, estatus, idpersonal and generalayout) and three
 * Dates. It implements GenericModel and computes nothing. The one-argument constructor sets only
 * idbonomensual, so the other numbers start at 0 and the Dates at null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Bonosmensuales implements GenericModel {
	/**
	 * This id is held as a long, so narrowing it to an int loses values above 2147483647.
	 */
	private long idbonomensual;
	private String idoficina;
	private int mes;
	private int periodo;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private Date fechacreacion;
	private int generalayout;
	
	public Bonosmensuales(){}
	public Bonosmensuales(long idbonomensual){
		this();
		this.idbonomensual = idbonomensual;
	}


	public void setIdbonomensual( long idbonomensual ) {
		this.idbonomensual = idbonomensual;
	}


	public void setIdoficina( String idoficina ) {
		this.idoficina = idoficina;
	}


	public void setMes( int mes ) {
		this.mes = mes;
	}


	public void setPeriodo( int periodo ) {
		this.periodo = periodo;
	}


	public void setEstatus( int estatus ) {
		this.estatus = estatus;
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


	public void setFechacreacion( Date fechacreacion ) {
		this.fechacreacion = fechacreacion;
	}


	public void setGeneralayout( int generalayout ) {
		this.generalayout = generalayout;
	}

	// getters
	public long getIdbonomensual(){
		return this.idbonomensual;
	}


	/**
	 * A null idoficina comes back as an empty string, so callers never get null here. An unset
	 * office and one set to "" therefore read the same. The Date getters have no such guard and
	 * can return null.
	 */
	public String getIdoficina(){
		if (this.idoficina==null)
			return "";
		return this.idoficina;
	}


	public int getMes(){
		return this.mes;
	}


	public int getPeriodo(){
		return this.periodo;
	}


	public int getEstatus(){
		return this.estatus;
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


	public Date getFechacreacion(){
		return this.fechacreacion;
	}


	public int getGeneralayout(){
		return this.generalayout;
	}

	
}
