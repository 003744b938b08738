/*
 * Mutable value holder implementing GenericModel with two String folio fields and two int fields,
 * built empty or with id_llantas_incorrectas and completed through setters.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

public class Reporte_llantas_incorrectas 
  implements GenericModel {

  private int id_llantas_incorrectas;
  private String folio;
  private int no_llanta;
  private String folio_incorrecto;


  public Reporte_llantas_incorrectas() { }
  public Reporte_llantas_incorrectas(int id_llantas_incorrectas) {
    this();
    this.id_llantas_incorrectas = id_llantas_incorrectas;
  }

  public void setId_llantas_incorrectas(int arg) { this.id_llantas_incorrectas = arg; }
  public void setFolio(String arg) { this.folio = arg; }
  public void setNo_llanta(int arg) { this.no_llanta = arg; }
  public void setFolio_incorrecto(String arg) { this.folio_incorrecto = arg; }

  public int getId_llantas_incorrectas() { return id_llantas_incorrectas; }
  /**
   * Both getFolio and getFolio_incorrecto return an empty string for a null field, so their
   * results can be compared without null checks.
   */
  public String getFolio() {
    if (folio == null) { return ""; }
    return folio;
  }
  public int getNo_llanta() { return no_llanta; }
  public String getFolio_incorrecto() {
    if (folio_incorrecto == null) { return ""; }
    return folio_incorrecto;
  }
}
