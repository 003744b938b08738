/*
 * Mutable value holder implementing GenericModel whose two-argument constructor sets folio and
 * accion together; the remaining fields come through setters with no checks.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

public class Usofoliomaestro 
  implements GenericModel {

  private String folio;
  private int accion;
  private int idoficina;
  private int idpersonal;
  private java.util.Date fecha;
  private java.util.Date hora;


  public Usofoliomaestro() { }
  public Usofoliomaestro(String folio, int accion) {
    this();
    this.folio = folio;
    this.accion = accion;
  }

  public void setFolio(String arg) { this.folio = arg; }
  public void setAccion(int arg) { this.accion = arg; }
  public void setIdoficina(int arg) { this.idoficina = arg; }
  public void setIdpersonal(int arg) { this.idpersonal = arg; }
  public void setFecha(java.util.Date arg) { this.fecha = arg; }
  public void setHora(java.util.Date arg) { this.hora = arg; }

  /**
   * Returns an empty string for a null folio, so an object built with the no-arg constructor
   * reports an empty folio.
   */
  public String getFolio() {
    if (folio == null) { return ""; }
    return folio;
  }
  public int getAccion() { return accion; }
  public int getIdoficina() { return idoficina; }
  public int getIdpersonal() { return idpersonal; }
  /**
   * Returns the stored Date, or null until setFecha runs; hora is handled the same way.
   */
  public java.util.Date getFecha() { return fecha; }
  public java.util.Date getHora() { return hora; }
}
