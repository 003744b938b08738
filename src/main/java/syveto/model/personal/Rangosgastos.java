/*
 * Holds a numeric range from inicio to fin, stored as doubles, for an idgasto and tipopersonal
 * pair, together with an int pagos. The class itself does not check that inicio is not greater
 * than fin. Every getter returns its field unchanged.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

/**
 * <p>Title: syveto.model.personal.Rangosgastos</p>
 * <p>Description: Definicion de los rangos correspondientes para cada tipo de puesto y el importe asignado para gastos menores. Definición del bean.</p>
 */
public class Rangosgastos implements GenericModel {
  private int idgasto;
  private int tipopersonal;
  /**
   * Kept as a double, so a bound such as 1500.5 is held with its fraction; the value is not
   * rounded here.
   */
  private double inicio;
  private double fin;
  private int pagos;

  public Rangosgastos() {
  }
  
  /**
   * Sets the three key fields only; fin and pagos read 0 until their setters run.
   */
  public Rangosgastos(int idgasto, int tipopersonal, double inicio) {
    this();
    this.idgasto=idgasto;
    this.tipopersonal=tipopersonal;
    this.inicio=inicio;
  }
  
  public void setIdgasto(int idgasto) {
    this.idgasto = idgasto;
  }

  public void setTipopersonal(int tipopersonal) {
    this.tipopersonal = tipopersonal;
  }

  public void setInicio(double inicio) {
    this.inicio = inicio;
  }

  public void setFin(double fin) {
    this.fin = fin;
  }

  public void setPagos(int pagos) {
    this.pagos = pagos;
  }

  public int getIdgasto() {
    return idgasto;
  }

  public int getTipopersonal() {
    return tipopersonal;
  }

  public double getInicio() {
    return inicio;
  }

  public double getFin() {
    return fin;
  }

  public int getPagos() {
    return pagos;
  }
}
