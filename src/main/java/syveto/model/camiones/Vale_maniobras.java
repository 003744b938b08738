/*
 * Stores one record keyed by idvale_maniobras with several int ids, four String codes, an estatus,
 * and a modification date and time held in two separate Date fields. Every String getter returns
 * an empty string in place of null, so callers can concatenate or compare them without a null
 * check, whereas the Date getters return null when unset. There is no validation; any int or
 * string is kept as given.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Vale_maniobras implements GenericModel {
	private int idvale_maniobras;
	private int idcatmaniobra;
	private String clavefolio;
	private String noeconomico;
	private String cla_talon;
	private String no_guia;
	private int tipomaniobra;
	private int idgasto;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Vale_maniobras() {
	} 
	
	/**
	 * Only the key is set; for example new Vale_maniobras(10) reads getClavefolio() as "",
	 * getEstatus() as 0 and getFechamod() as null.
	 */
	public Vale_maniobras (int idvale_maniobras) {
		this();		
		this.idvale_maniobras = idvale_maniobras;
	}
	
	public void setIdvale_maniobras(int idvale_maniobras) {
		this.idvale_maniobras = idvale_maniobras;
	}
	
	public void setIdcatmaniobra(int idcatmaniobra) {
		this.idcatmaniobra = idcatmaniobra;
	}
	
	public void setClavefolio(String clavefolio) {
		this.clavefolio = clavefolio;
	}
	
	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}
	
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}
	
	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}
	
	public void setTipomaniobra(int tipomaniobra) {
		this.tipomaniobra = tipomaniobra;
	}
	
	public void setIdgasto(int idgasto) {
		this.idgasto = idgasto;
	}
	
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	
	/**
	 * fechamod and horamod are independent fields, so setting one leaves the other unchanged; code
	 * that needs both must set both.
	 */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdvale_maniobras() {
		return idvale_maniobras;
	}
	
	public int getIdcatmaniobra() {
		return idcatmaniobra;
	}
	
	public String getClavefolio() {
		if (clavefolio == null) return "";
		return clavefolio;
	}
	
	public String getNoeconomico() {
		if (noeconomico == null) return "";
		return noeconomico;
	}
	
	public String getCla_talon() {
		if (cla_talon == null) return "";
		return cla_talon;
	}
	
	public String getNo_guia() {
		if (no_guia == null) return "";
		return no_guia;
	}
	
	public int getTipomaniobra() {
		return tipomaniobra;
	}
	
	public int getIdgasto() {
		return idgasto;
	}
	
	public int getEstatus() {
		return estatus;
	}
	
	public int getIdpersonal() {
		return idpersonal;
	}
	
	public Date getFechamod() {
		return fechamod;
	}
	
	public Date getHoramod() {
		return horamod;
	}
	
}
