/*
 * Mutable value holder implementing GenericModel, created empty or with idrefaccion and completed
 * through setters that store their arguments unchanged.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

public class Refaccion 
  implements GenericModel {

  private int idrefaccion;
  private String nombre;
  private String descripcion;
  private int idtipounidad;
  private int estatus;
  private int idpersonal;
  private java.util.Date fechamod;
  private java.util.Date horamod;


  public Refaccion() { }
  /**
   * Sets idrefaccion only; nombre and descripcion stay null and the other ints stay 0 until their
   * setters run.
   */
  public Refaccion(int idrefaccion) {
    this();
    this.idrefaccion = idrefaccion;
  }

  public void setIdrefaccion(int arg) { this.idrefaccion = arg; }
  public void setNombre(String arg) { this.nombre = arg; }
  public void setDescripcion(String arg) { this.descripcion = arg; }
  public void setIdtipounidad(int arg) { this.idtipounidad = arg; }
  public void setEstatus(int arg) { this.estatus = arg; }
  public void setIdpersonal(int arg) { this.idpersonal = arg; }
  public void setFechamod(java.util.Date arg) { this.fechamod = arg; }
  public void setHoramod(java.util.Date arg) { this.horamod = arg; }

  public int getIdrefaccion() { return idrefaccion; }
  /**
   * Both String getters substitute an empty string for null, while the int getters return 0 and
   * the Date getters return null for unset fields.
   */
  public String getNombre() {
    if (nombre == null) { return ""; }
    return nombre;
  }
  public String getDescripcion() {
    if (descripcion == null) { return ""; }
    return descripcion;
  }
  public int getIdtipounidad() { return idtipounidad; }
  public int getEstatus() { return estatus; }
  public int getIdpersonal() { return idpersonal; }
  /**
   * Returns the stored Date itself, not a copy.
   */
  public java.util.Date getFechamod() { return fechamod; }
  public java.util.Date getHoramod() { return horamod; }
}
