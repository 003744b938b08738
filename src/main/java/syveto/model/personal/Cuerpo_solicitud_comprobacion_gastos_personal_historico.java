/*
 * Holds an expense-proof amount line with the same fields as
 * Cuerpo_solicitud_comprobacion_gastos_personal, minus the open-concept label. The three-argument
 * constructor fills the line id, the modifying personnel id and the timestamp at once, so the who
 * and when are set from the start. Request id, type, coordinate, amount and status come through
 * setters. Nothing here makes idimporte_solicitud unique, so several rows can carry the same
 * value.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Cuerpo_solicitud_comprobacion_gastos_personal_historico implements GenericModel {

  private int idimporte_solicitud;
  private int idsolicitud_comprobacion;
  private int idtipo_gasto_siniestro_unidad;
  private String coordenada_tipo_gasto;
  private double importe_gasto;
  private int idpersonalmod;
  private Date fechahoramod;
  private int estatus;

 // Constructor básico.
  public Cuerpo_solicitud_comprobacion_gastos_personal_historico(){
  }


  /**
   * fechahoramod is stored as given. Passing null leaves the row without a timestamp, and
   * getFechahoramod will then return null.
   */
  public Cuerpo_solicitud_comprobacion_gastos_personal_historico( int idimporte_solicitud, int idpersonalmod, Date fechahoramod){
    this();
    this.idimporte_solicitud = idimporte_solicitud;
    this.idpersonalmod = idpersonalmod;
    this.fechahoramod = fechahoramod;
  }


// SETTERS
  public void setIdimporte_solicitud(int idimporte_solicitud){
    this.idimporte_solicitud = idimporte_solicitud;
  }

  public void setIdsolicitud_comprobacion(int idsolicitud_comprobacion){
    this.idsolicitud_comprobacion = idsolicitud_comprobacion;
  }

  public void setIdtipo_gasto_siniestro_unidad(int idtipo_gasto_siniestro_unidad){
    this.idtipo_gasto_siniestro_unidad = idtipo_gasto_siniestro_unidad;
  }

  public void setCoordenada_tipo_gasto(String coordenada_tipo_gasto){
    this.coordenada_tipo_gasto = coordenada_tipo_gasto;
  }

  public void setImporte_gasto(double importe_gasto){
    this.importe_gasto = importe_gasto;
  }

  public void setIdpersonalmod(int idpersonalmod){
    this.idpersonalmod = idpersonalmod;
  }

  public void setFechahoramod(Date fechahoramod){
    this.fechahoramod = fechahoramod;
  }

  public void setEstatus(int estatus){
    this.estatus = estatus;
  }



  // GETTERS
  public int getIdimporte_solicitud(){
    return this.idimporte_solicitud;
  }

  public int getIdsolicitud_comprobacion(){
    return this.idsolicitud_comprobacion;
  }

  public int getIdtipo_gasto_siniestro_unidad(){
    return this.idtipo_gasto_siniestro_unidad;
  }

  public String getCoordenada_tipo_gasto(){
    // Returns "" for an unset coordinate. No other getter in this class substitutes a default.
    return (this.coordenada_tipo_gasto == null) ? "" : this.coordenada_tipo_gasto;
  }

  public double getImporte_gasto(){
    return this.importe_gasto;
  }

  public int getIdpersonalmod(){
    return this.idpersonalmod;
  }

  public Date getFechahoramod(){
    return this.fechahoramod;
  }

  public int getEstatus(){
    return this.estatus;
  }


}
