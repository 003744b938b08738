/*
 * Holds one record keyed by idseg_gratificaciones. It carries an idfolio, an idsiniestro_unidad,
 * two amounts, an idcuenta and a sucursalapoyo, plus an estatus code, the date and time in
 * separate Date fields, and idpersonal. Fields are filled through the keyed constructor and the
 * setters. The getters for idfolio, idcuenta and sucursalapoyo return "" in place of null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Seg_gratificaciones implements GenericModel {
	private int idseg_gratificaciones;
	private String idfolio;
	private int idsiniestro_unidad;
	/**
	 * Both amounts are doubles that start at 0.0. No method compares them or derives one from the
	 * other, so montorecuperado may exceed, equal or fall below montoreportado.
	 */
	private double montorecuperado;
	private double montoreportado;
	private String idcuenta;
	private String sucursalapoyo;
	private int estatus;
	private Date fecha;
	private Date hora;
	private int idpersonal;
	
	public Seg_gratificaciones () {}

	/**
	 * Sets only the key. Every other field keeps its default from this(): 0, 0.0 or null.
	 */
	public Seg_gratificaciones(int idseg_gratificaciones) {
		this();
		this.idseg_gratificaciones=idseg_gratificaciones;
	}

	public void setIdseg_gratificaciones(int idseg_gratificaciones) {
		this.idseg_gratificaciones = idseg_gratificaciones;
	}

	public void setIdfolio(String idfolio) {
		this.idfolio = idfolio;
	}

	public void setIdsiniestro_unidad(int idsiniestro_unidad) {
		this.idsiniestro_unidad = idsiniestro_unidad;
	}

	public void setMontorecuperado(double montorecuperado) {
		this.montorecuperado = montorecuperado;
	}

	public void setMontoreportado(double montoreportado) {
		this.montoreportado = montoreportado;
	}

	public void setIdcuenta(String idcuenta) {
		this.idcuenta = idcuenta;
	}

	public void setSucursalapoyo(String sucursalapoyo) {
		this.sucursalapoyo = sucursalapoyo;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public int getIdseg_gratificaciones() {
		return idseg_gratificaciones;
	}

	public String getIdfolio() {
		// A fresh instance returns "" here, not null, and the same holds for getIdcuenta and
		// getSucursalapoyo.
		if (idfolio == null) return "";
		return idfolio;
	}

	public int getIdsiniestro_unidad() {
		return idsiniestro_unidad;
	}

	public double getMontorecuperado() {
		return montorecuperado;
	}

	public double getMontoreportado() {
		return montoreportado;
	}

	public String getIdcuenta() {
		if (idcuenta == null) return "";
		return idcuenta;
	}

	public String getSucursalapoyo() {
		if (sucursalapoyo == null) return "";
		return sucursalapoyo;
	}

	public int getEstatus() {
		return estatus;
	}

	/**
	 * Returns the stored reference, which may be null. The time of day is kept apart in hora.
	 */
	public Date getFecha() {
		return fecha;
	}

	public Date getHora() {
		return hora;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

}
