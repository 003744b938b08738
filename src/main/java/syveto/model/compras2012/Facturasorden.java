/*
 * Stores one row of values in plain fields with paired setters and getters and no logic between
 * them. Monetary fields are doubles kept exactly as given. The currency-related fields
 * idmonedafactura, idmonedacontrarecibo and tipocambio sit side by side, and the class converts no
 * amount between them. factura and observaciones are the only fields read back with null turned
 * into "".
 */
package syveto.model.compras2012;

import syveto.core.GenericModel;

public class Facturasorden implements GenericModel {

  private int idfacturaorden;

  private int idordencompra;

  private String factura;

  /**
   * Like the other doubles below, subtotal is stored as given; no getter recomputes total from
   * subtotal, descuento, iva and retencion, so keeping them consistent is up to whoever calls the
   * setters.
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

  private java.util.Date fecha;

  private java.util.Date hora;

  /**
   * esfactura, contrarecibo, repuestocon and sepagara are plain ints with no range check; any
   * value, including a negative one, is kept, and each is 0 before its setter is called.
   */
  private int esfactura;

  private java.util.Date fechavencimiento;

  private int contrarecibo;

  private int repuestocon;

  private int sepagara;

  private int idmonedafactura;

  private int idmonedacontrarecibo;

  /**
   * tipocambio starts at 0.0, and nothing in this class multiplies or divides an amount by it.
   */
  private double tipocambio;


  public Facturasorden() {

    super();
  }

  /**
   * Chains to the no-argument constructor, then sets only idfacturaorden; new Facturasorden(12)
   * therefore reports 0 from getIdordencompra, "" from getFactura and null from getFecha.
   */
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

  public void setFecha(java.util.Date fecha) {

    this.fecha = fecha;
  }

  public void setHora(java.util.Date hora) {

    this.hora = hora;
  }

  public void setEsfactura(int esfactura) {

    this.esfactura = esfactura;
  }

  public void setFechavencimiento(java.util.Date fechavencimiento) {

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

  public int getIdfacturaorden() {

    return this.idfacturaorden;
  }

  public int getIdordencompra() {

    return this.idordencompra;
  }

  /**
   * Substitutes "" for a null factura so callers never receive null from this getter;
   * getObservaciones does the same.
   */
  public String getFactura() {

    if (this.factura == null) {
      return "";
    }
    return this.factura;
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
    }
    return this.observaciones;
  }

  public int getIdestatus() {

    return this.idestatus;
  }

  public int getIdpersonal() {

    return this.idpersonal;
  }

  public java.util.Date getFecha() {

    return this.fecha;
  }

  public java.util.Date getHora() {

    return this.hora;
  }

  public int getEsfactura() {

    return this.esfactura;
  }

  /**
   * Returns the stored Date reference unchanged, or null if it was never set, as getFecha and
   * getHora also do.
   */
  public java.util.Date getFechavencimiento() {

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
}
