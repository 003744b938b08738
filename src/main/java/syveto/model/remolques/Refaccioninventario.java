/*
 * Mutable value holder implementing GenericModel with a String folio and two int fields, set
 * through the one-argument constructor or setters without checks.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

public class Refaccioninventario 
  implements GenericModel {

  private String folio;
  private int idrefaccion;
  private int idestado;


  public Refaccioninventario() { }
  public Refaccioninventario(String folio) {
    this();
    this.folio = folio;
  }

  public void setFolio(String arg) { this.folio = arg; }
  public void setIdrefaccion(int arg) { this.idrefaccion = arg; }
  public void setIdestado(int arg) { this.idestado = arg; }

  /**
   * Returns an empty string when folio is null, as it is after the no-arg constructor.
   */
  public String getFolio() {
    if (folio == null) { return ""; }
    return folio;
  }
  public int getIdrefaccion() { return idrefaccion; }
  public int getIdestado() { return idestado; }
}
