/*
 * Holds one mutable record behind GenericModel, filled through setters and read back through
 * getters, with no validation and no logic linking one field to another. The String getters turn a
 * null field into "". The Date getters return the stored object or null. Numeric fields read 0 or
 * 0.0 until set. The three-argument constructor fills idoficina_sucursal, idunidadbodeguero and
 * cla_talon, and every other value must come through its setter.
 */
package syveto.model.central;

import syveto.core.GenericModel;

import java.util.Date;

public class Lecturabodeguero_2 implements GenericModel {

	private String idoficina_sucursal;
	private int idunidadbodeguero;
	private String cla_talon;
	private int conincidencia;
	private Date fechalectura;
	private int enbodegavirtual;
	private int idciudadorigen;
	private int idciudaddestino;
	private double valdecltalon;
	private int idbahia;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private String no_guia;
	private int idbodeguero;

	public Lecturabodeguero_2() {
	}

	/**
	 * Runs the no-argument constructor first, so anything that constructor initialises also
	 * applies here. The three arguments are then stored exactly as passed, null included.
	 */
	public Lecturabodeguero_2(String idoficina_sucursal, int idunidadbodeguero, String cla_talon) {
		this();
		this.idoficina_sucursal = idoficina_sucursal;
		this.idunidadbodeguero = idunidadbodeguero;
		this.cla_talon = cla_talon;
	}

	public void setIdoficina_sucursal(java.lang.String param) {
		this.idoficina_sucursal = param;
	}

	public void setIdunidadbodeguero(int param) {
		this.idunidadbodeguero = param;
	}

	public void setCla_talon(java.lang.String param) {
		this.cla_talon = param;
	}

	public void setConincidencia(int param) {
		this.conincidencia = param;
	}

	/**
	 * Keeps the caller's Date object itself rather than a copy, so later changes to that object
	 * show through getFechalectura.
	 */
	public void setFechalectura(java.util.Date param) {
		this.fechalectura = param;
	}

	public void setEnbodegavirtual(int param) {
		this.enbodegavirtual = param;
	}

	public void setIdciudadorigen(int param) {
		this.idciudadorigen = param;
	}

	public void setIdciudaddestino(int param) {
		this.idciudaddestino = param;
	}

	public void setValdecltalon(double param) {
		this.valdecltalon = param;
	}

	public void setIdbahia(int param) {
		this.idbahia = param;
	}

	public void setIdpersonal(int param) {
		this.idpersonal = param;
	}

	public void setFechamod(java.util.Date param) {
		this.fechamod = param;
	}

	/**
	 * fechamod and horamod are separate fields and nothing derives one from the other, so each
	 * needs its own setter call.
	 */
	public void setHoramod(java.util.Date param) {
		this.horamod = param;
	}

	public void setNo_guia(java.lang.String param) {
		this.no_guia = param;
	}

	public void setIdbodeguero(int param) {
		this.idbodeguero = param;
	}

	/**
	 * A null field reads as "", so callers cannot tell an unset value from an empty one, while the
	 * field itself stays null.
	 */
	public java.lang.String getIdoficina_sucursal() {
		if (this.idoficina_sucursal == null) {
			return "";
		} else {
			return this.idoficina_sucursal;
		}
	}

	public int getIdunidadbodeguero() {
		return this.idunidadbodeguero;
	}

	public java.lang.String getCla_talon() {
		if (this.cla_talon == null) {
			return "";
		} else {
			return this.cla_talon;
		}
	}

	public int getConincidencia() {
		return this.conincidencia;
	}

	public java.util.Date getFechalectura() {
		return this.fechalectura;
	}

	public int getEnbodegavirtual() {
		return this.enbodegavirtual;
	}

	public int getIdciudadorigen() {
		return this.idciudadorigen;
	}

	public int getIdciudaddestino() {
		return this.idciudaddestino;
	}

	/**
	 * Reads 0.0 until set, just as the int getters read 0, so a real zero looks the same as a
	 * value never assigned.
	 */
	public double getValdecltalon() {
		return this.valdecltalon;
	}

	public int getIdbahia() {
		return this.idbahia;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public java.util.Date getFechamod() {
		return this.fechamod;
	}

	public java.util.Date getHoramod() {
		return this.horamod;
	}

	/**
	 * no_guia follows the same null-to-"" rule; all three String getters in this class behave this
	 * way.
	 */
	public java.lang.String getNo_guia() {
		if (this.no_guia == null) {
			return "";
		} else {
			return this.no_guia;
		}
	}

	/**
	 * idbodeguero is independent of idunidadbodeguero; the constructor sets only the latter, so
	 * this reads 0 until setIdbodeguero runs.
	 */
	public int getIdbodeguero() {
		return this.idbodeguero;
	}

}
