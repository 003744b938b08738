/*
 * Holds one row keyed by an int iddespacho, with a String idprevale, the doubles saldo and
 * volumen, the Strings tothem and cadenatothem, an int folio and a String respuesta. It also
 * carries two pairs of Date values: fechatothem with horatothem, and fechamod with horamod.
 * Setters and getters store and return values without checks. The four String getters turn null
 * into "", the four Date getters may return null, and the numbers read 0 until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Despachostothem implements GenericModel{

	private int iddespacho;
	private String idprevale;
	private double saldo;
	private String tothem;
	private String cadenatothem;
	private Date fechatothem;
	private Date horatothem;
	private double volumen;
	private Date fechamod;
	private Date horamod;
	private int folio;
	private String respuesta;
	
	public Despachostothem(){
		
	}
	/**
	 * Sets only iddespacho, so a new instance reads back empty strings, a saldo and volumen of
	 * zero, and null dates through the getters.
	 */
	public Despachostothem(int iddespacho){
		this();
		this.iddespacho=iddespacho;
	}
	public void setIddespacho(int iddespacho) {
		this.iddespacho = iddespacho;
	}
	public void setIdprevale(String idprevale) {
		this.idprevale = idprevale;
	}
	public void setSaldo(double saldo) {
		this.saldo = saldo;
	}
	public void setTothem(String tothem) {
		this.tothem = tothem;
	}
	public void setCadenatothem(String cadenatothem) {
		this.cadenatothem = cadenatothem;
	}
	public void setFechatothem(Date fechatothem) {
		this.fechatothem = fechatothem;
	}
	public void setHoratothem(Date horatothem) {
		this.horatothem = horatothem;
	}
	public void setVolumen(double volumen) {
		this.volumen = volumen;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	public void setFolio(int folio) {
		this.folio = folio;
	}
	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}
	public int getIddespacho() {
		return iddespacho;
	}
	public String getIdprevale() {
		if (idprevale==null){
			return "";
		}
		return idprevale;
	}
	public double getSaldo() {
		return saldo;
	}
	public String getTothem() {
		if (tothem==null){
			return "";
		}
		return tothem;
	}
	public String getCadenatothem() {
		if (cadenatothem==null){
			return "";
		}
		return cadenatothem;
	}
	public Date getFechatothem() {
		return fechatothem;
	}
	public Date getHoratothem() {
		return horatothem;
	}
	public double getVolumen() {
		return volumen;
	}
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}
	public int getFolio() {
		return folio;
	}
	/**
	 * As with the other String getters here, a respuesta that was never set reads as "" and cannot
	 * be told apart from an empty stored value.
	 */
	public String getRespuesta() {
		if (respuesta==null){
			return "";
		}
		return respuesta;
	}
	
}
