/*
 * Holds one entry of a phone stock with imei, serie and modelo as Strings, a loan status and the
 * idpersonal_prestamos id, plus estatus and who last changed it with date and time. Callers fill
 * and read it field by field; the three String getters return "" in place of null.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Stock_celulares implements GenericModel {

	private int idfolio;
	/**
	 * Kept as a String, so leading zeros survive; nothing here checks its length or digits.
	 */
	private String imei;
	private String serie;
	private String modelo;
	/**
	 * Loan status and the loan holder id are independent ints; setting estatus_prestamo does not
	 * clear or set idpersonal_prestamos, so callers must keep the two in step.
	 */
	private int estatus_prestamo;
	private int idpersonal_prestamos;
	private int estatus;
	private int idpersonalmod;
	private Date fechamod;
	private Date horamod;
	
	
	public Stock_celulares() {
		super();
	}

	/**
	 * Chains to the no-argument constructor, then stores only idfolio.
	 */
	public Stock_celulares(int idfolio) {
		this();
		this.idfolio = idfolio;
	}


	public void setIdfolio(int idfolio) {
		this.idfolio = idfolio;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public void setEstatus_prestamo(int estatus_prestamo) {
		this.estatus_prestamo = estatus_prestamo;
	}

	public void setIdpersonal_prestamos(int idpersonal_prestamos) {
		this.idpersonal_prestamos = idpersonal_prestamos;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdfolio() {
		return idfolio;
	}

	public String getImei() {
		if (this.imei==null)
			return "";
		return imei;
	}

	public String getSerie() {
		if (this.serie==null)
			return "";
		return serie;
	}

	public String getModelo() {
		if (this.modelo==null)
			return "";
		return modelo;
	}

	public int getEstatus_prestamo() {
		return estatus_prestamo;
	}

	public int getIdpersonal_prestamos() {
		return idpersonal_prestamos;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getIdpersonalmod() {
		return idpersonalmod;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}
	
	
}
