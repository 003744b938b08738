/*
 * Repeats the card fields of Tarjetasbanamex without idtipotarjeta, numeroempleado and
 * clabebancaria, and names the account field numerocuenta. The three-argument constructor sets
 * idtarjeta together with fecha and hora, so an instance built that way has its key and both Date
 * values while every other field keeps its default (0 or null). Only getTarjeta and
 * getNumerocuenta replace null with "".
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Tarjetasbanamexhistorico
 */
public class Tarjetasbanamexhistorico implements GenericModel {

	/*
	 * Atributos
	 */
	private int idtarjeta;
	private String tarjeta;
	private int idbanco;
	private int idtipo;
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private Date vecimiento;
	private String numerocuenta;

	/*
	 * Constructores
	 */

	public Tarjetasbanamexhistorico() {
	}

	/**
	 * Unlike the key-only constructors of the other card classes, this one also takes fecha and
	 * hora. Passing null for either leaves that field null.
	 */
	public Tarjetasbanamexhistorico(int idtarjeta, Date fecha, Date hora) {
		this();
		this.idtarjeta = idtarjeta;
		this.fecha = fecha;
		this.hora = hora;
	}

	public void setIdtarjeta(int idtarjeta) {
		this.idtarjeta = idtarjeta;
	}

	public void setTarjeta(String tarjeta) {
		this.tarjeta = tarjeta;
	}

	public void setIdbanco(int idbanco) {
		this.idbanco = idbanco;
	}

	public void setIdtipo(int idtipo) {
		this.idtipo = idtipo;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setVecimiento(Date vecimiento) {
		this.vecimiento = vecimiento;
	}

	public void setNumerocuenta(String numerocuenta) {
		this.numerocuenta = numerocuenta;
	}

	public int getIdtarjeta() {
		return idtarjeta;
	}

	public String getTarjeta() {
		if (tarjeta == null)
			return "";
		return tarjeta;
	}

	public int getIdbanco() {
		return idbanco;
	}

	public int getIdtipo() {
		return idtipo;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFecha() {
		return fecha;
	}

	public Date getHora() {
		return hora;
	}

	public Date getVecimiento() {
		return vecimiento;
	}

	public String getNumerocuenta() {
		if (numerocuenta == null)
			return "";
		return numerocuenta;
	}
}
