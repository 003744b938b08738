/*
 * Holds the detail for one vale, identified by the string idVale, as a mutable GenericModel bean
 * with an idgasto, a tipo_prevale and two diesel figures.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Detavales implements GenericModel {
  private String idVale;
  private int idgasto;
  private int tipo_prevale;
  private double precio_diesel;
  private double litros_diesel;

  public Detavales() {
  }

  public Detavales(String idVale) {
    this();
    this.idVale = idVale;
  }

  public void setIdVale(String idVale) {
    this.idVale = idVale;
  }

  public void setIdgasto(int idgasto) {
    this.idgasto = idgasto;
  }

  public void setTipo_prevale(int tipo_prevale) {
    this.tipo_prevale = tipo_prevale;
  }

  /**
   * precio_diesel and litros_diesel are kept as separate doubles; no method here multiplies them
   * into an amount.
   */
  public void setPrecio_diesel(double precio_diesel) {
    this.precio_diesel = precio_diesel;
  }

  public void setLitros_diesel(double litros_diesel) {
    this.litros_diesel = litros_diesel;
  }

  public String getIdVale() {
    if (idVale == null)
      return "";
    return idVale;
  }

  public int getIdgasto() {
    return idgasto;
  }

  public int getTipo_prevale() {
    return tipo_prevale;
  }

  public double getPrecio_diesel() {
    return precio_diesel;
  }

  public double getLitros_diesel() {
    return litros_diesel;
  }
}
