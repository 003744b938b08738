/*
 * Mutable value holder implementing GenericModel, created empty or with idtipoinventario and
 * filled through setters that store each argument unchanged.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

public class Tipoinventario 
  implements GenericModel {

  private int idtipoinventario;
  private String nombre;
  private int estatus;
  private int idpersonal;
  private java.util.Date fecha;
  private java.util.Date hora;


  public Tipoinventario() { }
  /**
   * Chains to the no-arg constructor, then sets idtipoinventario; estatus and idpersonal read 0
   * and nombre reads as an empty string until set.
   */
  public Tipoinventario(int idtipoinventario) {
    this();
    this.idtipoinventario = idtipoinventario;
  }

  public void setIdtipoinventario(int arg) { this.idtipoinventario = arg; }
  public void setNombre(String arg) { this.nombre = arg; }
  public void setEstatus(int arg) { this.estatus = arg; }
  public void setIdpersonal(int arg) { this.idpersonal = arg; }
  public void setFecha(java.util.Date arg) { this.fecha = arg; }
  public void setHora(java.util.Date arg) { this.hora = arg; }

  public int getIdtipoinventario() { return idtipoinventario; }
  public String getNombre() {
    if (nombre == null) { return ""; }
    return nombre;
  }
  public int getEstatus() { return estatus; }
  public int getIdpersonal() { return idpersonal; }
  /**
   * Returns the stored Date itself, or null if setFecha never ran.
   */
  public java.util.Date getFecha() { return fecha; }
  public java.util.Date getHora() { return hora; }
}
