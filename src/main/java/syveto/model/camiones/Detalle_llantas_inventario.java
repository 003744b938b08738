/*
 * Records one Detalle_llantas_inventario entry as a mutable GenericModel bean: a posicion and an
 * eje, two serial-number strings held side by side, and the id_inventario_taller it belongs to. No
 * method compares the two serial numbers or limits posicion and eje to a range; whatever the
 * setters receive is returned.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Detalle_llantas_inventario implements GenericModel { 
  private int id_detalle_llantas_inventario;
  private int posicion;
  private int eje;
  private String numero_serie_real;
  private String numero_serie_inventario;
  private int id_inventario_taller;


  public Detalle_llantas_inventario() {
  }
  
  /**
   * Only the row id is filled; posicion, eje and id_inventario_taller start at 0, and both serial
   * numbers start at null.
   */
  public Detalle_llantas_inventario(int id_detalle_llantas_inventario) {
    this();
    this.id_detalle_llantas_inventario = id_detalle_llantas_inventario;
  }

  public void setId_detalle_llantas_inventario(int id_detalle_llantas_inventario) {
    this.id_detalle_llantas_inventario = id_detalle_llantas_inventario;
  }

  public void setPosicion(int posicion) {
    this.posicion = posicion;
  }

  public void setEje(int eje) {
    this.eje = eje;
  }

  public void setNumero_serie_real(String numero_serie_real) {
    this.numero_serie_real = numero_serie_real;
  }

  public void setNumero_serie_inventario(String numero_serie_inventario) {
    this.numero_serie_inventario = numero_serie_inventario;
  }

  public void setId_inventario_taller(int id_inventario_taller) {
    this.id_inventario_taller = id_inventario_taller;
  }

  public int getId_detalle_llantas_inventario() {
    return id_detalle_llantas_inventario;
  }

  public int getPosicion() {
    return posicion;
  }

  public int getEje() {
    return eje;
  }

  /**
   * Both serial-number getters turn null into "", so a missing value compares equal to an empty
   * one.
   */
  public String getNumero_serie_real() {
    if (numero_serie_real == null)
      return "";
    return numero_serie_real;
  }

  public String getNumero_serie_inventario() {
    if (numero_serie_inventario == null)
      return "";
    return numero_serie_inventario;
  }

  public int getId_inventario_taller() {
    return id_inventario_taller;
  }
}
