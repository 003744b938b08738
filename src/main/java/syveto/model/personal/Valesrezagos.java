/*
 * A flat data holder keyed by idvale and anio. Unlike Vales, idvale here is a String. Besides the
 * key, it carries type codes, an office, a person, an account, an amount, a payment count, capture
 * data and two Date fields. Four String getters turn null into "": idvale, idoficina, cuenta and
 * observaciones. The Date getters return null when unset, and the numeric fields default to 0.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Valesrezagos implements GenericModel {
	/**
	 * Because this key is a String and Vales.idvale is an int, matching the two needs an explicit
	 * conversion, such as String.valueOf(12) giving "12".
	 */
	private String idvale;
	private int tipovale;
	private int anio;
	private String idoficina;
	private int idpersonal;
	private String cuenta;
	private double importe;
	/**
	 * Held as an int separate from importe. Nothing here divides importe by nopagos, so a zero
	 * count causes no error inside this class.
	 */
	private int nopagos;
	private String observaciones;
	private int idpersonalcaptura;
	private Date fecha;
	private Date hora;
	private int tipodescuento;

	public Valesrezagos() {
		
	}

	/**
	 * Sets only the key. A null idvale passed here still reads back as "" from getIdvale.
	 */
	public Valesrezagos(String idvale, int anio) {
		this();
		this.idvale = idvale;
		this.anio = anio;
	}

	public void setIdvale(String idvale) {
		this.idvale = idvale;
	}
	
	public void setTipovale(int tipovale) {
		this.tipovale = tipovale;
	}
	
	public void setAnio(int anio) {
		this.anio = anio;
	}
	
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	
	public void setCuenta(String cuenta) {
		this.cuenta = cuenta;
	}
	
	public void setImporte(double importe) {
		this.importe = importe;
	}
	
	public void setNopagos(int nopagos) {
		this.nopagos = nopagos;
	}
	
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	
	public void setIdpersonalcaptura(int idpersonalcaptura) {
		this.idpersonalcaptura = idpersonalcaptura;
	}
	
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	
	public void setHora(Date hora) {
		this.hora = hora;
	}
	
	public void setTipodescuento(int tipodescuento) {
		this.tipodescuento = tipodescuento;
	}

	/**
	 * An unset id and an empty id both read as "", so the getter cannot tell them apart.
	 */
	public String getIdvale() {
		if(idvale==null) return "";
		return idvale;
	}
	
	public int getTipovale() {
		return tipovale;
	}
	
	public int getAnio() {
		return anio;
	}
	
	public String getIdoficina() {
		if(idoficina==null) return "";
		return idoficina;
	}
	
	public int getIdpersonal() {
		return idpersonal;
	}
	
	public String getCuenta() {
		if(cuenta==null) return "";
		return cuenta;
	}
	
	public double getImporte() {
		return importe;
	}
	
	public int getNopagos() {
		return nopagos;
	}
	
	public String getObservaciones() {
		if(observaciones==null) return "";
		return observaciones;
	}
	
	public int getIdpersonalcaptura() {
		return idpersonalcaptura;
	}
	
	public Date getFecha() {
		return fecha;
	}
	
	public Date getHora() {
		return hora;
	}
	
	public int getTipodescuento() {
		return tipodescuento;
	}
}
