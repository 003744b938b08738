/*
 * Holds one idsolicitud_comprobacion request as a mutable bean. The fields fall into a few groups:
 * folio_solicitud, idpersonal and estatus_solicitud for the request itself; the fechareg and
 * horareg Date pair; the salida and regreso Date pairs; free text about the trip; and
 * idpersonalmod, fechahoramod and estatusmod, which record a change. Callers fill it through the
 * one-argument constructor and the setters. Every String getter returns "" instead of null, and
 * each Date getter returns its stored reference.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudes_comprobacion_gastos_personal implements GenericModel {
  /**
   * The only field the constructor fills; all the others start as null or 0.
   */
  private int idsolicitud_comprobacion;
  private String folio_solicitud;
  private int idpersonal;
  /**
   * Date and time are kept as two separate Date fields, here and in the salida and regreso pairs,
   * so callers set and read each one on its own.
   */
  private Date fechareg;
  private Date horareg;
  private int estatus_solicitud;
  private String motivo_viaje;
  private String lugares_visitados;
  /**
   * The class does not check that fecha_salida comes before fecha_regreso.
   */
  private Date fecha_salida;
  private Date hora_salida;
  private Date fecha_regreso;
  private Date hora_regreso;
  private String cliente_empresa_visitada;
  private String observaciones_solicitud;
  /**
   * Unlike fechareg and horareg, the change record keeps its date and time in the single field
   * fechahoramod.
   */
  private int idpersonalmod;
  private Date fechahoramod;
  private int estatusmod;
  /**
   * Kept as a plain int with its own getter and setter; nothing here ties it to any other field.
   */
  private int tipo_documento;

  public Solicitudes_comprobacion_gastos_personal() {
  }
  
  public Solicitudes_comprobacion_gastos_personal(int idsolicitud_comprobacion) {
    this();
    this.idsolicitud_comprobacion=idsolicitud_comprobacion;
  }
  
  public void setIdsolicitud_comprobacion(int idsolicitud_comprobacion) {
    this.idsolicitud_comprobacion = idsolicitud_comprobacion;
  }

  public void setFolio_solicitud(String folio_solicitud) {
    this.folio_solicitud = folio_solicitud;
  }

  public void setIdpersonal(int idpersonal) {
    this.idpersonal = idpersonal;
  }

  public void setFechareg(Date fechareg) {
    this.fechareg = fechareg;
  }

  public void setHorareg(Date horareg) {
    this.horareg = horareg;
  }

  public void setEstatus_solicitud(int estatus_solicitud) {
    this.estatus_solicitud = estatus_solicitud;
  }

  public void setMotivo_viaje(String motivo_viaje) {
    this.motivo_viaje = motivo_viaje;
  }

  public void setLugares_visitados(String lugares_visitados) {
    this.lugares_visitados = lugares_visitados;
  }

  public void setFecha_salida(Date fecha_salida) {
    this.fecha_salida = fecha_salida;
  }

  public void setHora_salida(Date hora_salida) {
    this.hora_salida = hora_salida;
  }

  public void setFecha_regreso(Date fecha_regreso) {
    this.fecha_regreso = fecha_regreso;
  }

  public void setHora_regreso(Date hora_regreso) {
    this.hora_regreso = hora_regreso;
  }

  public void setCliente_empresa_visitada(String cliente_empresa_visitada) {
    this.cliente_empresa_visitada = cliente_empresa_visitada;
  }

  public void setObservaciones_solicitud(String observaciones_solicitud) {
    this.observaciones_solicitud = observaciones_solicitud;
  }

  public void setIdpersonalmod(int idpersonalmod) {
    this.idpersonalmod = idpersonalmod;
  }

  public void setFechahoramod(Date fechahoramod) {
    this.fechahoramod = fechahoramod;
  }

  public void setEstatusmod(int estatusmod) {
    this.estatusmod = estatusmod;
  }

  public void setTipo_documento(int tipo_documento) {
    this.tipo_documento = tipo_documento;
  }

  public int getIdsolicitud_comprobacion() {
    return idsolicitud_comprobacion;
  }

  public String getFolio_solicitud() {
    // Returns "" for null; motivo_viaje, lugares_visitados, cliente_empresa_visitada and
    // observaciones_solicitud follow the same rule.
    if (this.folio_solicitud==null) return "";
    return folio_solicitud;
  }

  public int getIdpersonal() {
    return idpersonal;
  }

  /**
   * Returned as stored and may be null when setFechareg was never called.
   */
  public Date getFechareg() {
    return fechareg;
  }

  public Date getHorareg() {
    return horareg;
  }

  public int getEstatus_solicitud() {
    return estatus_solicitud;
  }

  public String getMotivo_viaje() {
    if (this.motivo_viaje==null) return "";
    return motivo_viaje;
  }

  public String getLugares_visitados() {
    if (this.lugares_visitados==null) return "";
    return lugares_visitados;
  }

  public Date getFecha_salida() {
    return fecha_salida;
  }

  public Date getHora_salida() {
    return hora_salida;
  }

  public Date getFecha_regreso() {
    return fecha_regreso;
  }

  public Date getHora_regreso() {
    return hora_regreso;
  }

  public String getCliente_empresa_visitada() {
    if (this.cliente_empresa_visitada==null) return "";
    return cliente_empresa_visitada;
  }

  public String getObservaciones_solicitud() {
    if (this.observaciones_solicitud==null) return "";
    return observaciones_solicitud;
  }

  public int getIdpersonalmod() {
    return idpersonalmod;
  }

  public Date getFechahoramod() {
    // Returns the stored reference, so changing the returned Date also changes this object's
    // fechahoramod.
    return fechahoramod;
  }

  public int getEstatusmod() {
    return estatusmod;
  }

  public int getTipo_documento() {
    return tipo_documento;
  }
}
