/*
 * Holds one row keyed by idprenomina, idpersonal and the foreign key idautorizalayout, with a net
 * amount, two int flags and free-text observaciones. Callers use either the no-arg constructor and
 * setters, or the three-key constructor followed by setters for the rest. Nothing is validated or
 * derived, so each value reads back exactly as it was stored.
 */
package syveto.model.personal;

import syveto.core.GenericModelMA;

public class CuerpoautorizalayoutMA implements GenericModelMA {
	private int idprenomina;
	private int idpersonal;
	private double sueldoneto;
	private int autorizadorh;
	private int autorizadotesoreria;
	private String observaciones;
	// foreing key
	private int idautorizalayout;

	public CuerpoautorizalayoutMA() {
		super();
	}

	/**
	 * Sets only the three keys; sueldoneto stays 0.0, both flags stay 0 and observaciones stays
	 * null until their setters run.
	 */
	public CuerpoautorizalayoutMA(int idprenomina, int idpersonal,
			int idautorizalayout) {
		this();
		this.idprenomina = idprenomina;
		this.idpersonal = idpersonal;
		this.idautorizalayout = idautorizalayout;
	}

	public void setIdprenomina(int _idprenomina) {
		this.idprenomina = _idprenomina;
	}

	public void setIdpersonal(int _idpersonal) {
		this.idpersonal = _idpersonal;
	}

	public void setSueldoneto(double _sueldoneto) {
		this.sueldoneto = _sueldoneto;
	}

	public void setAutorizadorh(int _autorizadorh) {
		this.autorizadorh = _autorizadorh;
	}

	public void setAutorizadotesoreria(int _autorizadotesoreria) {
		this.autorizadotesoreria = _autorizadotesoreria;
	}

	public void setObservaciones(String _observaciones) {
		this.observaciones = _observaciones;
	}

	// foreing key
	public void setIdautorizalayout(int _idautorizalayout) {
		this.idautorizalayout = _idautorizalayout;
	}

	public int getIdprenomina() {
		return this.idprenomina;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public double getSueldoneto() {
		return this.sueldoneto;
	}

	public int getAutorizadorh() {
		return this.autorizadorh;
	}

	public int getAutorizadotesoreria() {
		return this.autorizadotesoreria;
	}

	/**
	 * Returns "" instead of null, so a fresh object yields "" here.
	 */
	public String getObservaciones() {
		if (this.observaciones == null) {
			return "";
		} else
			return this.observaciones;
	}

	public int getIdautorizalayout() {
		return this.idautorizalayout;
	}

}
