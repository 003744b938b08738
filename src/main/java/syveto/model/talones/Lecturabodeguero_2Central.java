/*
 * Has the same fields as Lecturabodeguero_2 plus an idoficina String, as a mutable GenericModel
 * bean. The constructor fills only idunidadbodeguero and cla_talon and leaves idoficina null,
 * which reads back as an empty string. A row therefore has no idoficina until setIdoficina is
 * called separately.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Lecturabodeguero_2Central implements GenericModel {
	// Fields
	private String idoficina;

	private int idunidadbodeguero;

	private String cla_talon;

	private int conincidencia;

	private java.util.Date fechalectura;

	private int enbodegavirtual;

	private int idciudadorigen;

	private int idciudaddestino;

	/**
	 * Stored as a double, so fractional values are kept only to binary floating-point precision.
	 */
	private double valdecltalon;

	private int idbahia;

	private int idpersonal;

	private java.util.Date fechamod;

	private java.util.Date horamod;

	private String no_guia;

	private int idbodeguero;

	// Constructors
	public Lecturabodeguero_2Central() {
	}

	/**
	 * The key pair matches the one in Lecturabodeguero_2, so rows for the same idunidadbodeguero
	 * and cla_talon that differ only in idoficina cannot be told apart by these constructor fields
	 * alone.
	 */
	public Lecturabodeguero_2Central(int idunidadbodeguero, String cla_talon) {
		this();

		this.idunidadbodeguero = idunidadbodeguero;
		this.cla_talon = cla_talon;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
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

	/**
	 * Returns an empty string when idoficina was never assigned, so a record built by the
	 * constructor reads as having a blank idoficina rather than null.
	 */
	public String getIdoficina() {
		if (this.idoficina == null) {
			return "";
		}

		return this.idoficina;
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
