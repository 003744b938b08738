/*
 * Mutable value holder implementing GenericModel that is keyed by the pair idoficinap and
 * idoficinau, which the two-argument constructor sets together; the remaining fields are filled
 * through setters with no checks.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

public class Oficinafoliomaestro 
  implements GenericModel {

  private String idoficinap;
  private String idoficinau;
  private int estatus;
  private int idpersonal;
  private java.util.Date fecha;
  private java.util.Date hora;


  public Oficinafoliomaestro() { }
  public Oficinafoliomaestro(String idoficinap, String idoficinau) {
    this();
    this.idoficinap = idoficinap;
    this.idoficinau = idoficinau;
  }

  public void setIdoficinap(String arg) { this.idoficinap = arg; }
  public void setIdoficinau(String arg) { this.idoficinau = arg; }
  public void setEstatus(int arg) { this.estatus = arg; }
  public void setIdpersonal(int arg) { this.idpersonal = arg; }
  public void setFecha(java.util.Date arg) { this.fecha = arg; }
  public void setHora(java.util.Date arg) { this.hora = arg; }

  /**
   * Both id getters return an empty string for a null field, so an object from the no-arg
   * constructor reports two empty ids rather than null.
   */
  public String getIdoficinap() {
    if (idoficinap == null) { return ""; }
    return idoficinap;
  }
  public String getIdoficinau() {
    if (idoficinau == null) { return ""; }
    return idoficinau;
  }
  public int getEstatus() { return estatus; }
  public int getIdpersonal() { return idpersonal; }
  /**
   * Returns null until setFecha runs.
   */
  public java.util.Date getFecha() { return fecha; }
  public java.util.Date getHora() { return hora; }
}
