/*
 * Holds an idpuesto together with idpersonal, estatus and separate fechamod and horamod values as
 * a mutable bean. Every getter returns its field unchanged, so the Dates may come back null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Puestos_vacaciones_directivos implements GenericModel {
  private int idpuesto;
  private int idpersonal;
  private int estatus;
  private Date fechamod;
  private Date horamod;
  public Puestos_vacaciones_directivos() {
  }
  
  /**
   * Fills only idpuesto; the other ints read 0 and both Dates read null until they are set.
   */
  public Puestos_vacaciones_directivos(int idpuesto) {
    this();
    this.idpuesto=idpuesto;
  }
  
  public void setIdpuesto(int idpuesto) {
    this.idpuesto = idpuesto;
  }

  public void setIdpersonal(int idpersonal) {
    this.idpersonal = idpersonal;
  }

  public void setEstatus(int estatus) {
    this.estatus = estatus;
  }

  public void setFechamod(Date fechamod) {
    this.fechamod = fechamod;
  }

  public void setHoramod(Date horamod) {
    this.horamod = horamod;
  }

  public int getIdpuesto() {
    return idpuesto;
  }

  public int getIdpersonal() {
    return idpersonal;
  }

  public int getEstatus() {
    return estatus;
  }

  public Date getFechamod() {
    return fechamod;
  }

  public Date getHoramod() {
    return horamod;
  }
}
