/*
 * A mutable bean for one row of tipocambioacumulado, built empty by its no-argument constructor
 * and then filled field by field through its setters. It holds two values, valor and
 * valor_otraslineas, for one mes and anio, along with estatus, idpersonal and the modification
 * date and time. No getter substitutes a default, so an unset Date reads null and an unset number
 * reads 0.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de la tabla talones.tipocambioacumulado
 */
public class Tipocambioacumulado implements GenericModel {

	private int idtipocambio;
	/**
	 * mes and anio are kept exactly as given, and nothing here checks their range.
	 */
	private int mes;
	private int anio;
	private double valor;
	private double valor_otraslineas;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Tipocambioacumulado() {
	}

	public void setIdtipocambio(int idtipocambio) {
		this.idtipocambio = idtipocambio;
	}

	public void setMes(int mes) {
		this.mes = mes;
	}

	public void setAnio(int anio) {
		this.anio = anio;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

	public void setValor_otraslineas(double valor_otraslineas) {
		this.valor_otraslineas = valor_otraslineas;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdtipocambio() {
		return idtipocambio;
	}

	public int getMes() {
		return mes;
	}

	public int getAnio() {
		return anio;
	}

	public double getValor() {
		return valor;
	}

	public double getValor_otraslineas() {
		return valor_otraslineas;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}
}
