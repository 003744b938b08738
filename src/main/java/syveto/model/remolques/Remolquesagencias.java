/*
 * Mutable value holder implementing GenericModel, created empty or with idremolque; every other
 * field, including the four Date fields fechacaptura, horacaptura, fechamod and horamod, is set
 * separately, and nothing keeps those pairs in step.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

public class Remolquesagencias 
  implements GenericModel {

  private int idremolque;
  private String idsucursal;
  private String idagencia;
  private int estatus;
  private int idpersonal;
  private java.util.Date fechacaptura;
  private java.util.Date horacaptura;
  private java.util.Date fechamod;
  private java.util.Date horamod;


  public Remolquesagencias() { }
  public Remolquesagencias(int idremolque) {
    this();
    this.idremolque = idremolque;
  }

  public void setIdremolque(int arg) { this.idremolque = arg; }
  public void setIdsucursal(String arg) { this.idsucursal = arg; }
  public void setIdagencia(String arg) { this.idagencia = arg; }
  public void setEstatus(int arg) { this.estatus = arg; }
  public void setIdpersonal(int arg) { this.idpersonal = arg; }
  public void setFechacaptura(java.util.Date arg) { this.fechacaptura = arg; }
  public void setHoracaptura(java.util.Date arg) { this.horacaptura = arg; }
  public void setFechamod(java.util.Date arg) { this.fechamod = arg; }
  public void setHoramod(java.util.Date arg) { this.horamod = arg; }

  public int getIdremolque() { return idremolque; }
  /**
   * Both String getters return an empty string for a null field, so an unset idsucursal or
   * idagencia reads as empty rather than null.
   */
  public String getIdsucursal() {
    if (idsucursal == null) { return ""; }
    return idsucursal;
  }
  public String getIdagencia() {
    if (idagencia == null) { return ""; }
    return idagencia;
  }
  public int getEstatus() { return estatus; }
  public int getIdpersonal() { return idpersonal; }
  /**
   * The Date getters return the stored reference, or null when unset; no default is substituted as
   * it is for the Strings.
   */
  public java.util.Date getFechacaptura() { return fechacaptura; }
  public java.util.Date getHoracaptura() { return horacaptura; }
  public java.util.Date getFechamod() { return fechamod; }
  public java.util.Date getHoramod() { return horamod; }
}
