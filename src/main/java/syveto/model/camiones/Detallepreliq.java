/*
 * Holds one Detallepreliq line as a mutable GenericModel bean, keyed by idpreliquidacion, unidad
 * and idvale together, as the three-argument constructor sets them. ajuste, tasa, total and
 * importe_iva are stored independently: no method derives total or importe_iva from the others, so
 * a caller that changes one must set the related ones itself.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Detallepreliq implements GenericModel {
  private int idpreliquidacion;
  private int unidad;
  private String idvale;
  private double ajuste;
  private String factura;
  private double tasa;
  private double total;
  private double importe_iva;
  private String proveedor;

  public Detallepreliq() {
  }

  /**
   * Fills only the key; the doubles start at 0.0, and factura and proveedor start at null.
   */
  public Detallepreliq(int idpreliquidacion, int unidad, String idvale) {
    this();
    this.idpreliquidacion = idpreliquidacion;
    this.unidad = unidad;
    this.idvale = idvale;
  }

  public void setIdpreliquidacion(int idpreliquidacion) {
    this.idpreliquidacion = idpreliquidacion;
  }

  public void setUnidad(int unidad) {
    this.unidad = unidad;
  }

  public void setIdvale(String idvale) {
    this.idvale = idvale;
  }

  public void setAjuste(double ajuste) {
    this.ajuste = ajuste;
  }

  public void setFactura(String factura) {
    this.factura = factura;
  }

  public void setTasa(double tasa) {
    this.tasa = tasa;
  }

  public void setTotal(double total) {
    this.total = total;
  }

  public void setImporte_iva(double importe_iva) {
    this.importe_iva = importe_iva;
  }

  public void setProveedor(String proveedor) {
    this.proveedor = proveedor;
  }

  public int getIdpreliquidacion() {
    return idpreliquidacion;
  }

  public int getUnidad() {
    return unidad;
  }

  /**
   * idvale, factura and proveedor are each read back as "" when null; the double getters have no
   * such case and return 0.0 if unset.
   */
  public String getIdvale() {
    if (idvale == null)
      return "";
    return idvale;
  }

  public double getAjuste() {
    return ajuste;
  }

  public String getFactura() {
    if (factura == null)
      return "";
    return factura;
  }

  public double getTasa() {
    return tasa;
  }

  public double getTotal() {
    return total;
  }

  public double getImporte_iva() {
    return importe_iva;
  }

  public String getProveedor() {
    if (proveedor == null)
      return "";
    return proveedor;
  }
}
