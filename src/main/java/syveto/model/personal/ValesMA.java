/*
 * A flat data holder keyed by idvale and anio, with text, numeric, amount and Date fields.
 * Vales.getObjValesMA builds one with only the key set, passes it to ValesMADao.find, and caches
 * the returned instance. The String getters turn null into "". The numeric getters return 0 or 0.0
 * for fields that were never set. The Date getters can return null.
 */
package syveto.model.personal;

import syveto.core.GenericModelMA;

import java.util.Date;

public class ValesMA implements GenericModelMA {
	private int idvale;
	private int anio;
	private String idoficina;
	private int idgrupo;
	private int idgasto;
	private String numero;
	private int estado;
	private int idpersonal;
	/**
	 * Stored as a double, so amounts are binary floating point. Summing values such as 0.1 and 0.2
	 * gives 0.30000000000000004, not an exact 0.3.
	 */
	private double importe;
	private int descontaren;
	private int idtipodesc;
	private int elaboro;
	private int autorizo;
	private int autorizopago;
	private int pago;
	/**
	 * fecha and hora are kept as two separate Date fields. Their getters return the stored
	 * reference itself, so a caller that mutates a returned Date changes this object too.
	 */
	private Date fecha;
	private Date hora;
	private String observaciones;

	public ValesMA() {
		
	}

	/**
	 * This is the form used as a lookup key by Vales. Every other field keeps its default here: 0
	 * for numbers, null for Strings and Dates.
	 */
	public ValesMA(int idvale, int anio) {
		this();
		this.idvale = idvale;
		this.anio = anio;
	}


	public void setIdvale(int idvale) {
		this.idvale = idvale;
	}
	
	public void setAnio(int anio) {
		this.anio = anio;
	}
	
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	
	public void setIdgrupo(int idgrupo) {
		this.idgrupo = idgrupo;
	}
	
	public void setIdgasto(int idgasto) {
		this.idgasto = idgasto;
	}
	
	public void setNumero(String numero) {
		this.numero = numero;
	}
	
	public void setEstado(int estado) {
		this.estado = estado;
	}
	
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	
	public void setImporte(double importe) {
		this.importe = importe;
	}
	
	public void setDescontaren(int descontaren) {
		this.descontaren = descontaren;
	}
	
	public void setIdtipodesc(int idtipodesc) {
		this.idtipodesc = idtipodesc;
	}
	
	public void setElaboro(int elaboro) {
		this.elaboro = elaboro;
	}
	
	public void setAutorizo(int autorizo) {
		this.autorizo = autorizo;
	}
	
	public void setAutorizopago(int autorizopago) {
		this.autorizopago = autorizopago;
	}
	
	public void setPago(int pago) {
		this.pago = pago;
	}
	
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	
	public void setHora(Date hora) {
		this.hora = hora;
	}
	
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public int getIdvale() {
		return idvale;
	}

	public int getAnio() {
		return anio;
	}
	
	/**
	 * Returning "" for null lets callers concatenate or compare without a null check. The same
	 * rule applies to getNumero and getObservaciones.
	 */
	public String getIdoficina() {
		if(idoficina==null) return "";
		return idoficina;
	}
	
	public int getIdgrupo() {
		return idgrupo;
	}
	
	public int getIdgasto() {
		return idgasto;
	}
	
	public String getNumero() {
		if(numero==null) return "";
		return numero;
	}
	
	public int getEstado() {
		return estado;
	}
	
	public int getIdpersonal() {
		return idpersonal;
	}
	
	public double getImporte() {
		return importe;
	}
	
	public int getDescontaren() {
		return descontaren;
	}
	
	public int getIdtipodesc() {
		return idtipodesc;
	}
	
	public int getElaboro() {
		return elaboro;
	}
	
	public int getAutorizo() {
		return autorizo;
	}
	
	public int getAutorizopago() {
		return autorizopago;
	}
	
	public int getPago() {
		return pago;
	}
	
	public Date getFecha() {
		return fecha;
	}
	
	public Date getHora() {
		return hora;
	}
	
	public String getObservaciones() {
		if(observaciones==null) return "";
		return observaciones;
	}
}
