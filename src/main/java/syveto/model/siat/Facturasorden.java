/*
 * Carries a set of amounts, ids, int flags and dates as mutable fields, each with one setter and
 * one getter. Nothing runs between setting and reading a value except the empty-string fallback in
 * the two String getters. The single-int constructor sets only idfacturaorden, so every other int
 * and double stays 0 and every Date and String stays null until set. No field is checked or
 * derived from another, so keeping them consistent is up to the caller.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Facturasorden implements GenericModel {

	private int idfacturaorden;

	private int idordencompra;

	private String factura;

	/**
	 * subtotal, descuento, iva, retencion and total are independent doubles, and setTotal stores
	 * whatever it receives. For example, after setting subtotal 100, descuento 10 and iva 14.4,
	 * getTotal still returns 0.0 until setTotal is called.
	 */
	private double subtotal;

	private double descuento;

	private double iva;

	private double retencion;

	private double total;

	private int idproveedor;

	private String observaciones;

	private int idestatus;

	private int idpersonal;

	private Date fecha;

	private Date hora;

	/**
	 * Stored as a plain int with no range check, so any value written is read back unchanged.
	 */
	private int esfactura;

	private Date fechavencimiento;

	private int contrarecibo;

	private int repuestocon;

	private int sepagara;

	private int idmonedafactura;

	private int idmonedacontrarecibo;

	/**
	 * Stored as given. Nothing in this class multiplies any amount by it or relates it to
	 * idmonedafactura or idmonedacontrarecibo.
	 */
	private double tipocambio;

	private Date fechamod;

	public Facturasorden() {
	}

	public Facturasorden(int idfacturaorden) {
		this();

		this.idfacturaorden = idfacturaorden;
	}

	public void setIdfacturaorden(int idfacturaorden) {
		this.idfacturaorden = idfacturaorden;
	}

	public void setIdordencompra(int idordencompra) {
		this.idordencompra = idordencompra;
	}

	public void setFactura(String factura) {
		this.factura = factura;
	}

	public void setSubtotal(double subtotal) {
		this.subtotal = subtotal;
	}

	public void setDescuento(double descuento) {
		this.descuento = descuento;
	}

	public void setIva(double iva) {
		this.iva = iva;
	}

	public void setRetencion(double retencion) {
		this.retencion = retencion;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public void setIdproveedor(int idproveedor) {
		this.idproveedor = idproveedor;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setIdestatus(int idestatus) {
		this.idestatus = idestatus;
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

	public void setEsfactura(int esfactura) {
		this.esfactura = esfactura;
	}

	public void setFechavencimiento(Date fechavencimiento) {
		this.fechavencimiento = fechavencimiento;
	}

	public void setContrarecibo(int contrarecibo) {
		this.contrarecibo = contrarecibo;
	}

	public void setRepuestocon(int repuestocon) {
		this.repuestocon = repuestocon;
	}

	public void setSepagara(int sepagara) {
		this.sepagara = sepagara;
	}

	public void setIdmonedafactura(int idmonedafactura) {
		this.idmonedafactura = idmonedafactura;
	}

	public void setIdmonedacontrarecibo(int idmonedacontrarecibo) {
		this.idmonedacontrarecibo = idmonedacontrarecibo;
	}

	public void setTipocambio(double tipocambio) {
		this.tipocambio = tipocambio;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}


	public int getIdfacturaorden() {
		return this.idfacturaorden;
	}

	public int getIdordencompra() {
		return this.idordencompra;
	}

	/**
	 * Returns "" rather than null when factura was never set or was set to null, as
	 * getObservaciones also does.
	 */
	public String getFactura() {
		if (this.factura == null) {
			return "";
		} else {
			return this.factura;
		}
	}

	public double getSubtotal() {
		return this.subtotal;
	}

	public double getDescuento() {
		return this.descuento;
	}

	public double getIva() {
		return this.iva;
	}

	public double getRetencion() {
		return this.retencion;
	}

	public double getTotal() {
		return this.total;
	}

	public int getIdproveedor() {
		return this.idproveedor;
	}

	public String getObservaciones() {
		if (this.observaciones == null) {
			return "";
		} else {
			return this.observaciones;
		}
	}

	public int getIdestatus() {
		return this.idestatus;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so a caller that mutates it changes this
	 * record's value too. The same holds for every Date getter here.
	 */
	public Date getFecha() {
		return this.fecha;
	}

	public Date getHora() {
		return this.hora;
	}

	public int getEsfactura() {
		return this.esfactura;
	}

	public Date getFechavencimiento() {
		return this.fechavencimiento;
	}

	public int getContrarecibo() {
		return this.contrarecibo;
	}

	public int getRepuestocon() {
		return this.repuestocon;
	}

	public int getSepagara() {
		return this.sepagara;
	}

	public int getIdmonedafactura() {
		return this.idmonedafactura;
	}

	public int getIdmonedacontrarecibo() {
		return this.idmonedacontrarecibo;
	}

	public double getTipocambio() {
		return this.tipocambio;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

}
