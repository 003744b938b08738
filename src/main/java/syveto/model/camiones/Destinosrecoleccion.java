/*
 * Holds one Destinosrecoleccion entry as a mutable GenericModel bean, identified by idoficina
 * together with idciudad. No method validates input, so any int or string given to a constructor
 * or setter is stored as is.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Destinosrecoleccion implements GenericModel {
  private String idoficina;
  private int idciudad;
  private int estatus;
  private int idpersonal;
  private java.util.Date fechamod;
  private java.util.Date horamod;

  public Destinosrecoleccion() {
  }

  public Destinosrecoleccion(String idoficina, int idciudad) {
    this();
    this.idoficina = idoficina;
    this.idciudad = idciudad;
  }

  public void setIdoficina(String idoficina) {
    this.idoficina = idoficina;
  }

  public void setIdciudad(int idciudad) {
    this.idciudad = idciudad;
  }

  public void setEstatus(int estatus) {
    this.estatus = estatus;
  }

  public void setIdpersonal(int idpersonal) {
    this.idpersonal = idpersonal;
  }

  public void setFechamod(java.util.Date fechamod) {
    this.fechamod = fechamod;
  }

  public void setHoramod(java.util.Date horamod) {
    this.horamod = horamod;
  }

  /**
   * Never returns null: an idoficina that was never set, or was set to null, comes back as "",
   * which callers see the same as an empty string.
   */
  public String getIdoficina() {
    if (idoficina == null)
      return "";
    return idoficina;
  }

  public int getIdciudad() {
    return idciudad;
  }

  public int getEstatus() {
    return estatus;
  }

  public int getIdpersonal() {
    return idpersonal;
  }

  public java.util.Date getFechamod() {
    return fechamod;
  }

  public java.util.Date getHoramod() {
    return horamod;
  }
}
