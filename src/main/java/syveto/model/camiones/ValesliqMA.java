/*
 * Carries an int key and a String key together with a text, a double amount and an int code, all
 * set and read directly with no checks. It implements GenericModelMA, while every other record in
 * this package implements GenericModel.
 */
package syveto.model.camiones;

import syveto.core.GenericModelMA;

public class ValesliqMA implements GenericModelMA {
	private int idliquidacion;
	private String idvale;
	private String concepto;
	private double importe;
	private int tipo;

	public ValesliqMA() {
	}

	/**
	 * Fills both key fields at once; concepto reads as "" and importe and tipo read as 0 until
	 * they are set.
	 */
	public ValesliqMA(int idliquidacion, String idvale) {
	this();
		this.idliquidacion = idliquidacion;
		this.idvale = idvale;
	}

	public void setIdliquidacion(int idliquidacion) {
		this.idliquidacion = idliquidacion;
	}

	public void setIdvale(String idvale) {
		this.idvale = idvale;
	}

	public void setConcepto(String concepto) {
		this.concepto = concepto;
	}

	public void setImporte(double importe) {
		this.importe = importe;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public int getIdliquidacion() {
		return idliquidacion;
	}

	public String getIdvale() {
		return (idvale == null) ? "" : idvale;
	}

	public String getConcepto() {
		return (concepto == null) ? "" : concepto;
	}

	public double getImporte() {
		return importe;
	}

	public int getTipo() {
		return tipo;
	}

}
