/*
 * A mutable GenericModel bean pairing a unidad with its tipounidad, plus a tarjeta_circulacion
 * string and separate fechamod and horamod dates. The two-argument constructor sets the pair; the
 * rest come in through setters.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Detaunidades implements GenericModel {
  private int unidad;
  private int tipounidad;
  private String tarjeta_circulacion;
  private java.util.Date fechamod;
  private java.util.Date horamod;

  public Detaunidades() {
  }

  public Detaunidades(int unidad, int tipounidad) {
    this();
    this.unidad = unidad;
    this.tipounidad = tipounidad;
  }

  public void setUnidad(int unidad) {
    this.unidad = unidad;
  }

  public void setTipounidad(int tipounidad) {
    this.tipounidad = tipounidad;
  }

  public void setTarjeta_circulacion(String tarjeta_circulacion) {
    this.tarjeta_circulacion = tarjeta_circulacion;
  }

  public void setFechamod(java.util.Date fechamod) {
    this.fechamod = fechamod;
  }

  public void setHoramod(java.util.Date horamod) {
    this.horamod = horamod;
  }

  public int getUnidad() {
    return unidad;
  }

  public int getTipounidad() {
    return tipounidad;
  }

  /**
   * Gives "" rather than null for a missing tarjeta_circulacion; the date getters, by contrast,
   * can return null.
   */
  public String getTarjeta_circulacion() {
    if (tarjeta_circulacion == null)
      return "";
    return tarjeta_circulacion;
  }

  /**
   * Returns the same Date object held in the field, so mutating it also changes this bean.
   */
  public java.util.Date getFechamod() {
    return fechamod;
  }

  public java.util.Date getHoramod() {
    return horamod;
  }
}
