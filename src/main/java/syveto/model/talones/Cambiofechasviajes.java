/*
 * Holds one row pairing idviaje (a long) and idoficinaviaje with two sets of Date values,
 * fechacargaant/horacargaant and fechacarganew/horacarganew. It also carries idpersonal, fechamod
 * and horamod. All fields are reached through plain setters and getters, and it implements
 * GenericModel. Nothing is computed from the dates.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Cambiofechasviajes implements GenericModel {
	private int idcambio;
	private long idviaje;
	private String idoficinaviaje;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	/**
	 * The ...ant and ...new pairs are independent fields. Nothing checks that they differ, or that
	 * one set is filled when the other is, so a record can hold any mix of nulls.
	 */
	private Date fechacargaant;
	private Date horacargaant;
	private Date fechacarganew;
	private Date horacarganew;
	
	public Cambiofechasviajes(){}
	/**
	 * Only idcambio is set here. idviaje stays 0 and idoficinaviaje stays null, which
	 * getIdoficinaviaje reports as an empty string.
	 */
	public Cambiofechasviajes(int idcambio){
		this();
		this.idcambio = idcambio;
	}


	public void setIdcambio( int idcambio ) {
		this.idcambio = idcambio;
	}


	public void setIdviaje( long idviaje ) {
		this.idviaje = idviaje;
	}


	public void setIdoficinaviaje( String idoficinaviaje ) {
		this.idoficinaviaje = idoficinaviaje;
	}


	public void setFechamod( Date fechamod ) {
		this.fechamod = fechamod;
	}


	public void setHoramod( Date horamod ) {
		this.horamod = horamod;
	}


	public void setIdpersonal( int idpersonal ) {
		this.idpersonal = idpersonal;
	}


	public void setFechacargaant( Date fechacargaant ) {
		this.fechacargaant = fechacargaant;
	}


	public void setHoracargaant( Date horacargaant ) {
		this.horacargaant = horacargaant;
	}


	public void setFechacarganew( Date fechacarganew ) {
		this.fechacarganew = fechacarganew;
	}


	public void setHoracarganew( Date horacarganew ) {
		this.horacarganew = horacarganew;
	}

	// getters
	public int getIdcambio(){
		return this.idcambio;
	}


	public long getIdviaje(){
		return this.idviaje;
	}


	/**
	 * Turns a null idoficinaviaje into "". The Date getters below return null when unset.
	 */
	public String getIdoficinaviaje(){
		if (this.idoficinaviaje==null)
			return "";
		return this.idoficinaviaje;
	}


	public Date getFechamod(){
		return this.fechamod;
	}


	public Date getHoramod(){
		return this.horamod;
	}


	public int getIdpersonal(){
		return this.idpersonal;
	}


	public Date getFechacargaant(){
		return this.fechacargaant;
	}


	public Date getHoracargaant(){
		return this.horacargaant;
	}


	public Date getFechacarganew(){
		return this.fechacarganew;
	}


	public Date getHoracarganew(){
		return this.horacarganew;
	}

	
}
