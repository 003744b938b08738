/*
 * Mutable value holder implementing GenericModel, built empty or with idmotivo and filled through
 * setters that accept any value.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

public class Motivocancelacioninventario 
  implements GenericModel {

  private int idmotivo;
  private String nombre;
  private int estatus;
  private int idpersonal;
  private java.util.Date fechamod;
  private java.util.Date horamod;


  public Motivocancelacioninventario() { }
  /**
   * Calls the no-arg constructor first, then sets idmotivo; nombre stays null and the other ints
   * stay 0.
   */
  public Motivocancelacioninventario(int idmotivo) {
    this();
    this.idmotivo = idmotivo;
  }

  public void setIdmotivo(int arg) { this.idmotivo = arg; }
  public void setNombre(String arg) { this.nombre = arg; }
  public void setEstatus(int arg) { this.estatus = arg; }
  public void setIdpersonal(int arg) { this.idpersonal = arg; }
  public void setFechamod(java.util.Date arg) { this.fechamod = arg; }
  public void setHoramod(java.util.Date arg) { this.horamod = arg; }

  public int getIdmotivo() { return idmotivo; }
  /**
   * Returns an empty string when nombre is unset or was set to null, so callers need no null
   * check.
   */
  public String getNombre() {
    if (nombre == null) { return ""; }
    return nombre;
  }
  public int getEstatus() { return estatus; }
  public int getIdpersonal() { return idpersonal; }
  public java.util.Date getFechamod() { return fechamod; }
  public java.util.Date getHoramod() { return horamod; }
}
