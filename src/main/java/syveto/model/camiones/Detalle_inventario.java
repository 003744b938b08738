/*
 * Carries one detail line as a mutable GenericModel bean: its own id_detalle_inventario, a
 * cantidad and a valor, a danio text, and the ids id_catalogo_elementos and id_inventario_taller.
 * Values pass straight through setters and getters with no checks.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Detalle_inventario implements GenericModel { 
  private int id_detalle_inventario;
  private int cantidad;
  private int valor;
  private String danio;
  private int id_catalogo_elementos;
  private int id_inventario_taller;


  public Detalle_inventario() {
  }
  
  /**
   * Sets only the id; cantidad, valor and both link ids remain 0, and danio stays null until its
   * setter runs.
   */
  public Detalle_inventario(int id_detalle_inventario) {
    this();
    this.id_detalle_inventario = id_detalle_inventario;
  }

  public void setId_detalle_inventario(int id_detalle_inventario) {
    this.id_detalle_inventario = id_detalle_inventario;
  }

  public void setCantidad(int cantidad) {
    this.cantidad = cantidad;
  }

  public void setValor(int valor) {
    this.valor = valor;
  }

  public void setDanio(String danio) {
    this.danio = danio;
  }

  public void setId_catalogo_elementos(int id_catalogo_elementos) {
    this.id_catalogo_elementos = id_catalogo_elementos;
  }

  public void setId_inventario_taller(int id_inventario_taller) {
    this.id_inventario_taller = id_inventario_taller;
  }

  public int getId_detalle_inventario() {
    return id_detalle_inventario;
  }

  public int getCantidad() {
    return cantidad;
  }

  public int getValor() {
    return valor;
  }

  /**
   * Returns "" for a null danio, so an unset text reads as empty.
   */
  public String getDanio() {
    if (danio == null)
      return "";
    return danio;
  }

  public int getId_catalogo_elementos() {
    return id_catalogo_elementos;
  }

  public int getId_inventario_taller() {
    return id_inventario_taller;
  }
}
