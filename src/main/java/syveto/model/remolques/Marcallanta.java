/*
 * Mutable value holder implementing GenericModel that stores whatever its setters receive, without
 * checks; getNombre maps a null nombre to an empty string, while the int fields read 0 and the
 * Date fields read null until set.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

public class Marcallanta 
  implements GenericModel {

  private int idmarca;
  private String nombre;
  private int estatus;
  private int idpersonal;
  private java.util.Date fecha;
  private java.util.Date hora;


  public Marcallanta() { }
  public Marcallanta(int idmarca) {
    this();
    this.idmarca = idmarca;
  }

  public void setIdmarca(int arg) { this.idmarca = arg; }
  public void setNombre(String arg) { this.nombre = arg; }
  public void setEstatus(int arg) { this.estatus = arg; }
  public void setIdpersonal(int arg) { this.idpersonal = arg; }
  /**
   * Stores the caller's Date reference itself, so later changes to that Date object show through
   * getFecha.
   */
  public void setFecha(java.util.Date arg) { this.fecha = arg; }
  public void setHora(java.util.Date arg) { this.hora = arg; }

  public int getIdmarca() { return idmarca; }
  public String getNombre() {
    if (nombre == null) { return ""; }
    return nombre;
  }
  public int getEstatus() { return estatus; }
  public int getIdpersonal() { return idpersonal; }
  public java.util.Date getFecha() { return fecha; }
  public java.util.Date getHora() { return hora; }
}
