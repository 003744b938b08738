/*
 * Holds one row keyed by idunidadbodeguero and cla_talon as a mutable GenericModel bean. The
 * remaining fields, from conincidencia to idbodeguero, are set one by one with no validation.
 * getCla_talon and getNo_guia return an empty string in place of null. Date getters may return
 * null, and numeric getters return 0 when unset.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Lecturabodeguero_2 implements GenericModel {
	// Fields
	private int idunidadbodeguero;

	private String cla_talon;

	/**
	 * conincidencia and enbodegavirtual are plain ints with no range check; whatever the setter
	 * receives is returned unchanged.
	 */
	private int conincidencia;

	private java.util.Date fechalectura;

	private int enbodegavirtual;

	private int idciudadorigen;

	private int idciudaddestino;

	/**
	 * valdecltalon is a double, so values pass through binary floating point: 0.1 is stored
	 * approximately, and sums of many rows can drift in their last digits.
	 */
	private double valdecltalon;

	private int idbahia;

	private int idpersonal;

	private java.util.Date fechamod;

	private java.util.Date horamod;

	private String no_guia;

	/**
	 * idbodeguero is set independently of idunidadbodeguero; nothing here keeps the two
	 * consistent.
	 */
	private int idbodeguero;

	// Constructors
	public Lecturabodeguero_2() {
	}

	public Lecturabodeguero_2(int idunidadbodeguero, String cla_talon) {
		this();

		this.idunidadbodeguero = idunidadbodeguero;
		this.cla_talon = cla_talon;
	}

	public void setIdunidadbodeguero(int idunidadbodeguero) {
		this.idunidadbodeguero = idunidadbodeguero;
	}

	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setConincidencia(int conincidencia) {
		this.conincidencia = conincidencia;
	}

	public void setFechalectura(java.util.Date fechalectura) {
		this.fechalectura = fechalectura;
	}

	public void setEnbodegavirtual(int enbodegavirtual) {
		this.enbodegavirtual = enbodegavirtual;
	}

	public void setIdciudadorigen(int idciudadorigen) {
		this.idciudadorigen = idciudadorigen;
	}

	public void setIdciudaddestino(int idciudaddestino) {
		this.idciudaddestino = idciudaddestino;
	}

	public void setValdecltalon(double valdecltalon) {
		this.valdecltalon = valdecltalon;
	}

	public void setIdbahia(int idbahia) {
		this.idbahia = idbahia;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(java.util.Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod) {
		this.horamod = horamod;
	}

	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}

	public void setIdbodeguero(int idbodeguero) {
		this.idbodeguero = idbodeguero;
	}

	public int getIdunidadbodeguero() {
		return this.idunidadbodeguero;
	}

	public String getCla_talon() {
		if (this.cla_talon == null) {
			return "";
		}

		return this.cla_talon;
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
	 * An absent no_guia is reported as an empty string, so callers checking whether it is missing
	 * must test for emptiness rather than null.
	 */
	public String getNo_guia() {
		if (this.no_guia == null) {
			return "";
		}

		return this.no_guia;
	}

	public int getIdbodeguero() {
		return this.idbodeguero;
	}

}
