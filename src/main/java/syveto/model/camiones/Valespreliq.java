/*
 * Stores a String key with four double amounts and two ints, each settable on its own and returned
 * unchanged, with no arithmetic among them.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Valespreliq implements GenericModel {
	private String idVale;
	private double importe;
	/**
	 * iva11 and iva16 are separate stored values, and neither is derived from importe here, so
	 * callers must set each one explicitly or it stays 0.
	 */
	private double iva11;
	private double iva16;
	private double litros;
	private int preLiq;
	private int anioPreLiq;

	public Valespreliq() {
	}

	public Valespreliq(String idVale) {
	this();
		this.idVale = idVale;
	}

	public void setIdVale(String idVale) {
		this.idVale = idVale;
	}

	public void setImporte(double importe) {
		this.importe = importe;
	}

	public void setIva11(double iva11) {
		this.iva11 = iva11;
	}

	public void setIva16(double iva16) {
		this.iva16 = iva16;
	}

	public void setLitros(double litros) {
		this.litros = litros;
	}

	public void setPreLiq(int preLiq) {
		this.preLiq = preLiq;
	}

	public void setAnioPreLiq(int anioPreLiq) {
		this.anioPreLiq = anioPreLiq;
	}

	public String getIdVale() {
		// A null key reads back as "".
		return (idVale == null) ? "" : idVale;
	}

	public double getImporte() {
		return importe;
	}

	public double getIva11() {
		return iva11;
	}

	public double getIva16() {
		return iva16;
	}

	public double getLitros() {
		return litros;
	}

	public int getPreLiq() {
		return preLiq;
	}

	public int getAnioPreLiq() {
		return anioPreLiq;
	}

}
