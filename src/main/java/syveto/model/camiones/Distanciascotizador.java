/*
 * Holds one Distanciascotizador row as a mutable GenericModel bean with the same fields as
 * Distancias: iddistancia as key, idorigen and iddestino, a double distancia, ferry,
 * tiemporecorrido, idpersonal, modificaciones, and the fecha/hora and fechamod/horamod pairs. The
 * two classes share no type beyond GenericModel, so one cannot be passed where the other is
 * expected, and copying between them goes field by field.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Distanciascotizador implements GenericModel {
  private int iddistancia;
  private int idorigen;
  private int iddestino;
  private double distancia;
  private int ferry;
  private int idpersonal;
  private java.util.Date fecha;
  private java.util.Date hora;
  private java.util.Date fechamod;
  private java.util.Date horamod;
  private String modificaciones;
  private int tiemporecorrido;

  public Distanciascotizador() {
  }

  /**
   * Only iddistancia is set; every other field keeps its default until a setter runs.
   */
  public Distanciascotizador(int iddistancia) {
    this();
    this.iddistancia = iddistancia;
  }

  public void setIddistancia(int iddistancia) {
    this.iddistancia = iddistancia;
  }

  public void setIdorigen(int idorigen) {
    this.idorigen = idorigen;
  }

  public void setIddestino(int iddestino) {
    this.iddestino = iddestino;
  }

  public void setDistancia(double distancia) {
    this.distancia = distancia;
  }

  public void setFerry(int ferry) {
    this.ferry = ferry;
  }

  public void setIdpersonal(int idpersonal) {
    this.idpersonal = idpersonal;
  }

  /**
   * fecha and hora are separate Date fields; nothing here combines them, so each must be set on
   * its own.
   */
  public void setFecha(java.util.Date fecha) {
    this.fecha = fecha;
  }

  public void setHora(java.util.Date hora) {
    this.hora = hora;
  }

  public void setFechamod(java.util.Date fechamod) {
    this.fechamod = fechamod;
  }

  public void setHoramod(java.util.Date horamod) {
    this.horamod = horamod;
  }

  public void setModificaciones(String modificaciones) {
    this.modificaciones = modificaciones;
  }

  public void setTiemporecorrido(int tiemporecorrido) {
    this.tiemporecorrido = tiemporecorrido;
  }

  public int getIddistancia() {
    return iddistancia;
  }

  public int getIdorigen() {
    return idorigen;
  }

  public int getIddestino() {
    return iddestino;
  }

  public double getDistancia() {
    return distancia;
  }

  public int getFerry() {
    return ferry;
  }

  public int getIdpersonal() {
    return idpersonal;
  }

  public java.util.Date getFecha() {
    return fecha;
  }

  public java.util.Date getHora() {
    return hora;
  }

  public java.util.Date getFechamod() {
    return fechamod;
  }

  public java.util.Date getHoramod() {
    return horamod;
  }

  /**
   * Maps a null modificaciones to "", so a caller can append to it without a null check.
   */
  public String getModificaciones() {
    if (modificaciones == null)
      return "";
    return modificaciones;
  }

  public int getTiemporecorrido() {
    return tiemporecorrido;
  }
}
