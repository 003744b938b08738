/*
 * Stores one record of six ints and one double behind setters and getters; with no String or Date
 * fields, every getter returns its raw field, defaulting to 0 or 0.0.
 */
package syveto.model.compras2012;

import syveto.core.GenericModel;

public class Tarifa_proveedor implements GenericModel {

  private int idtarifaproveedor;

  private int idproveedor;

  /**
   * idciudadorigen and idciudaddestino are never compared, so equal origin and destination values
   * are accepted.
   */
  private int idciudadorigen;

  private int idciudaddestino;

  /**
   * importe keeps any double given, including a negative or zero one, since the setter does no
   * check.
   */
  private double importe;

  private int idtipotarifa;

  private int estatus;


  public Tarifa_proveedor() {

    super();
  }

  /**
   * Calls the no-argument constructor, then sets idtarifaproveedor; the remaining fields stay at
   * their defaults.
   */
  public Tarifa_proveedor(int idtarifaproveedor) {

    this();
    this.idtarifaproveedor = idtarifaproveedor;
  }

  public void setIdtarifaproveedor(int idtarifaproveedor) {

    this.idtarifaproveedor = idtarifaproveedor;
  }

  public void setIdproveedor(int idproveedor) {

    this.idproveedor = idproveedor;
  }

  public void setIdciudadorigen(int idciudadorigen) {

    this.idciudadorigen = idciudadorigen;
  }

  public void setIdciudaddestino(int idciudaddestino) {

    this.idciudaddestino = idciudaddestino;
  }

  public void setImporte(double importe) {

    this.importe = importe;
  }

  public void setIdtipotarifa(int idtipotarifa) {

    this.idtipotarifa = idtipotarifa;
  }

  public void setEstatus(int estatus) {

    this.estatus = estatus;
  }

  public int getIdtarifaproveedor() {

    return this.idtarifaproveedor;
  }

  public int getIdproveedor() {

    return this.idproveedor;
  }

  public int getIdciudadorigen() {

    return this.idciudadorigen;
  }

  public int getIdciudaddestino() {

    return this.idciudaddestino;
  }

  public double getImporte() {

    return this.importe;
  }

  public int getIdtipotarifa() {

    return this.idtipotarifa;
  }

  public int getEstatus() {

    return this.estatus;
  }
}
