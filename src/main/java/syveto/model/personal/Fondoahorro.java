/*
 * Mutable GenericModel bean holding three double amounts, further ints and two Date values. The
 * two-argument constructor fills idpersonal and anio, and every other field stays at 0 or null
 * until its setter runs.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Fondoahorro implements GenericModel {
	
	private int idpersonal;
	/**
	 * cantidad, saldo and prestamo are stored independently and no setter recalculates another, so
	 * setting cantidad to 500.0 leaves saldo at whatever it held, 0.0 on a new object.
	 */
	private double cantidad;
	private int anio;
	private double saldo;
	/**
	 * status, aniof and descontarpor accept any int with no range check.
	 */
	private int status;
	/**
	 * Either Date may stay null, and its getter returns that null unchanged.
	 */
	private Date fechabaja;
	private Date fechaalta;
	private int aniof;
	private double prestamo;
	private int descontarpor;

	public Fondoahorro() {
	}

	public Fondoahorro(int idpersonal,int anio) {
		this();
		this.idpersonal = idpersonal;
		this.anio = anio;
	}

	//setters...................
	public  void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public  void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}

	public  void setAnio(int anio) {
		this.anio = anio;
	}

	public  void setSaldo(double saldo) {
		this.saldo = saldo;
	}

	public  void setStatus(int status) {
		this.status = status;
	}

	public  void setFechabaja(Date fechabaja) {
		this.fechabaja = fechabaja;
	}

	public  void setFechaalta(Date fechaalta) {
		this.fechaalta = fechaalta;
	}

	public  void setAniof(int aniof) {
		this.aniof = aniof;
	}

	public  void setPrestamo(double prestamo) {
		this.prestamo = prestamo;
	}

	public  void setDescontarpor(int descontarpor) {
		this.descontarpor = descontarpor;
	}

	//getters...................
	public  int getIdpersonal() {
		return this.idpersonal;
	}

	public  double getCantidad() {
		return this.cantidad;
	}

	public  int getAnio() {
		return this.anio;
	}

	public  double getSaldo() {
		return this.saldo;
	}

	public  int getStatus() {
		return this.status;
	}

	public  Date getFechabaja() {
		return this.fechabaja;
	}

	public  Date getFechaalta() {
		return this.fechaalta;
	}

	public  int getAniof() {
		return this.aniof;
	}

	public  double getPrestamo() {
		return this.prestamo;
	}

	public  int getDescontarpor() {
		return this.descontarpor;
	}

}
