/*
 * Stores four doubles and four other fields for one record; the two-argument constructor fills
 * fecha and idmoneda together, and every setter stores and every getter returns its field
 * unchanged.
 */
package syveto.model.compras2012;

import syveto.core.GenericModel;

public class Tipocambio implements GenericModel {

  private java.util.Date fecha;

  /**
   * compra, venta, doficial and interno are independent: nothing checks their order or derives one
   * from another, and each is 0.0 until set.
   */
  private double compra;

  private double venta;

  private double doficial;

  private double interno;

  private int idpersonal;

  private java.util.Date hora;

  private int idmoneda;


  public Tipocambio() {

    super();
  }

  /**
   * Chains to the no-argument constructor, then stores the given Date reference itself, so later
   * changes the caller makes to that object show up in getFecha.
   */
  public Tipocambio(java.util.Date fecha, int idmoneda) {

    this();
    this.fecha = fecha;
    this.idmoneda = idmoneda;
  }

  public void setFecha(java.util.Date fecha) {

    this.fecha = fecha;
  }

  public void setCompra(double compra) {

    this.compra = compra;
  }

  public void setVenta(double venta) {

    this.venta = venta;
  }

  public void setDoficial(double doficial) {

    this.doficial = doficial;
  }

  public void setInterno(double interno) {

    this.interno = interno;
  }

  public void setIdpersonal(int idpersonal) {

    this.idpersonal = idpersonal;
  }

  public void setHora(java.util.Date hora) {

    this.hora = hora;
  }

  public void setIdmoneda(int idmoneda) {

    this.idmoneda = idmoneda;
  }

  public java.util.Date getFecha() {

    return this.fecha;
  }

  public double getCompra() {

    return this.compra;
  }

  public double getVenta() {

    return this.venta;
  }

  public double getDoficial() {

    return this.doficial;
  }

  public double getInterno() {

    return this.interno;
  }

  public int getIdpersonal() {

    return this.idpersonal;
  }

  public java.util.Date getHora() {

    return this.hora;
  }

  public int getIdmoneda() {

    return this.idmoneda;
  }
}
