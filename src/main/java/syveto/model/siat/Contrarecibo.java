/*
 * Carries one contrarecibo row as a plain mutable bean, where values go in through setters and
 * come back unchanged through getters with no validation and no link between fields. The amounts
 * subtotal, iva, retencion, descuento and total are five separate doubles, and none is derived
 * from the others, so whoever fills the object must keep total consistent with the parts. A fresh
 * object holds 0 in every number and null in folio and in all four dates. The keyed constructor
 * sets only idcontrarecibo, and getFolio alone maps null to an empty string.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa un registro de la tabla contrarecibo en el modelo de dominio.<br>
 * En la tabla contrarecibo  se registra la informacion de las facturas y ordenes de compra, que  asigna el operador al proveedor para que revise si esta todo correcto y emita el contra recibo para la facturacion.
 * 
 */
public class Contrarecibo implements GenericModel{

private int idcontrarecibo;
private int idfacturaorden;
private String folio;
private Date fechaemision;
private int idproveedor;
private Date fecha;
private Date hora;
private int idpersonal;
/**
 * Amounts are stored exactly as given, so calling setSubtotal(100.0) and then setIva(16.0) still
 * leaves total at 0.0 until setTotal is called.
 */
private double subtotal;
private double iva;
private double retencion;
private double descuento;
private double total;
private int idestatus;
private Date fechaparapago;
private int pagoanticipado;
private int tipo;
private int idmoneda;
private int impresion;

public Contrarecibo(){}

	public Contrarecibo(int idcontrarecibo){
		// Runs the no-arg constructor first, and every field other than the key keeps its default
		// 0 or null.
		this();
		this.idcontrarecibo= idcontrarecibo;
	}

	public void setIdcontrarecibo(int idcontrarecibo){
		this.idcontrarecibo = idcontrarecibo;
	}

	public void setIdfacturaorden(int idfacturaorden){
		this.idfacturaorden = idfacturaorden;
	}

	public void setFolio(String folio){
		this.folio = folio;
	}

	public void setFechaemision(Date fechaemision){
		this.fechaemision = fechaemision;
	}

	public void setIdproveedor(int idproveedor){
		this.idproveedor = idproveedor;
	}

	public void setFecha(Date fecha){
		this.fecha = fecha;
	}

	public void setHora(Date hora){
		this.hora = hora;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setSubtotal(double subtotal){
		this.subtotal = subtotal;
	}

	public void setIva(double iva){
		this.iva = iva;
	}

	public void setRetencion(double retencion){
		this.retencion = retencion;
	}

	public void setDescuento(double descuento){
		this.descuento = descuento;
	}

	public void setTotal(double total){
		this.total = total;
	}

	public void setIdestatus(int idestatus){
		this.idestatus = idestatus;
	}

	public void setFechaparapago(Date fechaparapago){
		this.fechaparapago = fechaparapago;
	}

	public void setPagoanticipado(int pagoanticipado){
		this.pagoanticipado = pagoanticipado;
	}

	public void setTipo(int tipo){
		this.tipo = tipo;
	}

	public void setIdmoneda(int idmoneda){
		this.idmoneda = idmoneda;
	}

	public void setImpresion(int impresion){
		this.impresion = impresion;
	}

	public int getIdcontrarecibo(){
		return this.idcontrarecibo;
	}

	public int getIdfacturaorden(){
		return this.idfacturaorden;
	}

	public String getFolio(){
		// folio is the only text field and the only one shielded from null, so an unset folio
		// reads as "" while the Date getters in this class can return null.
		if(this.folio == null){
			return "";
		}
		return this.folio;
	}

	public Date getFechaemision(){
		// Returns the Date reference held in the field, so changing that Date afterwards also
		// changes the value this object reports.
		return this.fechaemision;
	}

	public int getIdproveedor(){
		return this.idproveedor;
	}

	public Date getFecha(){
		return this.fecha;
	}

	public Date getHora(){
		return this.hora;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public double getSubtotal(){
		return this.subtotal;
	}

	public double getIva(){
		return this.iva;
	}

	public double getRetencion(){
		return this.retencion;
	}

	public double getDescuento(){
		return this.descuento;
	}

	public double getTotal(){
		return this.total;
	}

	public int getIdestatus(){
		return this.idestatus;
	}

	public Date getFechaparapago(){
		return this.fechaparapago;
	}

	public int getPagoanticipado(){
		return this.pagoanticipado;
	}

	public int getTipo(){
		return this.tipo;
	}

	public int getIdmoneda(){
		return this.idmoneda;
	}

	public int getImpresion(){
		return this.impresion;
	}

}
