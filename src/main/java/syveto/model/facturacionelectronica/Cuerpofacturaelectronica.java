/*
 * Holds one Cuerpofacturaelectronica row keyed by a long idfacturaselectronicas. subtotal, total,
 * tasa, importe_iva, descuento, importe_ieps, tipocambio and litros are doubles, alongside a
 * moneda string, a fechafactura Date and an int tar. No method derives any figure from another, so
 * total, importe_iva and tasa agree only if the caller sets them consistently.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Cuerpofacturaelectronica implements GenericModel {
	
	private long idfacturaselectronicas;
	private double subtotal;
	private double total;
	/**
	 * tasa and importe_iva are separate fields. With subtotal set to 100.0 and tasa to 0.16,
	 * getImporte_iva() still returns 0.0 until setImporte_iva is called.
	 */
	private double tasa;
	private double importe_iva;
	private double descuento;
	private String moneda;
	private double tipocambio;
	private double importe_ieps;
	private Date fechafactura;
	private double litros;
	private int tar;

	// costructores
	public Cuerpofacturaelectronica(){}
	public Cuerpofacturaelectronica(long idfacturaselectronicas){
		this();
		this.idfacturaselectronicas=idfacturaselectronicas;
	}
	
	// sets
	public void setIdfacturaselectronicas(long idfacturaselectronicas){
		this.idfacturaselectronicas=idfacturaselectronicas;
	}
	public void setSubtotal(double subtotal){
		this.subtotal=subtotal;
	}
	public void setTotal(double total){
		this.total=total;
	}
	public void setTasa(double tasa){
		this.tasa=tasa;
	}
	public void setImporte_iva(double importe_iva){
		this.importe_iva=importe_iva;
	}
	public void setDescuento(double descuento){
		this.descuento=descuento;
	}
	public void setMoneda(String moneda){
		this.moneda=moneda;
	}
	public void setTipocambio(double tipocambio){
		this.tipocambio=tipocambio;
	}
	public void setImporte_ieps(double importe_ieps){
		this.importe_ieps=importe_ieps;
	}
	public void setFechafactura(Date fechafactura){
		this.fechafactura=fechafactura;
	}
	public void setLitros(double litros){
		this.litros=litros;
	}
	public void setTar(int tar){
		this.tar=tar;
	}
	
	// gets
	public long getIdfacturaselectronicas(){
		return idfacturaselectronicas;
	}
	public double getSubtotal(){
		return subtotal;
	}
	public double getTotal(){
		return total;
	}
	public double getTasa(){
		return tasa;
	}
	public double getImporte_iva(){
		return importe_iva;
	}
	public double getDescuento(){
		return descuento;
	}
	public String getMoneda(){
		// moneda is the only String field here and reads back as "" when null; fechafactura, the
		// only Date field, can still return null.
		if (moneda==null) return "";
		return moneda;
	}
	public double getTipocambio(){
		return tipocambio;
	}
	public double getImporte_ieps(){
		return importe_ieps;
	}
	public Date getFechafactura(){
		return fechafactura;
	}
	public double getLitros(){
		return litros;
	}
	public int getTar(){
		return tar;
	}
}
