/*
 * Holds one amount line of an expense-proof request: its own id, the id of the request it belongs
 * to, an expense-type id, an open-concept label, a coordinate string for the expense type, the
 * amount, and the status plus who last modified it and when. A constructor sets only the line id,
 * so the request id must be set through setIdsolicitud_comprobacion to tie the line to a request.
 * The two text getters turn null into "", while the amount, ids and status default to 0 and the
 * timestamp to null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Cuerpo_solicitud_comprobacion_gastos_personal implements GenericModel{

  private int idimporte_solicitud;
  private int idsolicitud_comprobacion;
  private int idtipo_gasto_siniestro_unidad;
  private String label_concepto_abierto;
  private String coordenada_tipo_gasto;
  private double importe_gasto;
  private int idpersonalmod;
  /**
   * fechahoramod is a single Date for both date and time, unlike Correo, which keeps separate date
   * and time fields.
   */
  private Date fechahoramod;
  private int estatus;
  
  // Constructor básico.
  public Cuerpo_solicitud_comprobacion_gastos_personal(){
  }
  
  public Cuerpo_solicitud_comprobacion_gastos_personal(int idimporte_solicitud){
    this();
    this.idimporte_solicitud = idimporte_solicitud;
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
  
  public void setLabel_concepto_abierto(String label_concepto_abierto){
    this.label_concepto_abierto = label_concepto_abierto;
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
  
  public String getLabel_concepto_abierto(){
    // Returns "" rather than null when no label was set.
    return (this.label_concepto_abierto == null) ? "" : this.label_concepto_abierto;
  }

  public String getCoordenada_tipo_gasto(){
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
