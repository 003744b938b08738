/*
 * Holds one Empresasiave entry as a mutable GenericModel bean: an idempresa key, a nombre, an
 * estatus, the idpersonal, and fechamod with horamod as separate Date fields.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Empresasiave implements GenericModel {
  private int idempresa;
  private String nombre;
  private java.util.Date fechamod;
  private java.util.Date horamod;
  private int idpersonal;
  private int estatus;

  public Empresasiave() {
  }

  /**
   * Sets only idempresa; nombre and both dates start null, and the ints start at 0.
   */
  public Empresasiave(int idempresa) {
    this();
    this.idempresa = idempresa;
  }

  public void setIdempresa(int idempresa) {
    this.idempresa = idempresa;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public void setFechamod(java.util.Date fechamod) {
    this.fechamod = fechamod;
  }

  public void setHoramod(java.util.Date horamod) {
    this.horamod = horamod;
  }

  public void setIdpersonal(int idpersonal) {
    this.idpersonal = idpersonal;
  }

  public void setEstatus(int estatus) {
    this.estatus = estatus;
  }

  public int getIdempresa() {
    return idempresa;
  }

  /**
   * Returns "" rather than null for an unset nombre, so it can be shown or compared directly.
   */
  public String getNombre() {
    if (nombre == null)
      return "";
    return nombre;
  }

  public java.util.Date getFechamod() {
    return fechamod;
  }

  public java.util.Date getHoramod() {
    return horamod;
  }

  public int getIdpersonal() {
    return idpersonal;
  }

  public int getEstatus() {
    return estatus;
  }
}
