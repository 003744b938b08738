/*
 * Carries one Detaviaje row as a mutable GenericModel bean: idviaje and idoficinaviaje, a double
 * rendimiento with its idrendimiento and tiporendimiento, idesquemabusca and idesquema,
 * tipounidad, sistemainserta, and idpersonalalta with fechaalta and horaalta. It has only a
 * no-argument constructor, so even idviaje must be set through a setter.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Detaviaje implements GenericModel {
  private int idviaje;
  private String idoficinaviaje;
  private int idrendimiento;
  private int idesquemabusca;
  private int idesquema;
  private int tipounidad;
  private double rendimiento;
  private int tiporendimiento;
  private int sistemainserta;
  private int idpersonalalta;
  private java.util.Date fechaalta;
  private java.util.Date horaalta;

  /**
   * All fields start at Java defaults: 0 for the ints, 0.0 for rendimiento, and null for
   * idoficinaviaje and both dates.
   */
  public Detaviaje() {
  }

  public void setIdviaje(int idviaje) {
    this.idviaje = idviaje;
  }

  public void setIdoficinaviaje(String idoficinaviaje) {
    this.idoficinaviaje = idoficinaviaje;
  }

  public void setIdrendimiento(int idrendimiento) {
    this.idrendimiento = idrendimiento;
  }

  /**
   * idesquemabusca and idesquema are stored independently; nothing here links them or checks one
   * against the other.
   */
  public void setIdesquemabusca(int idesquemabusca) {
    this.idesquemabusca = idesquemabusca;
  }

  public void setIdesquema(int idesquema) {
    this.idesquema = idesquema;
  }

  public void setTipounidad(int tipounidad) {
    this.tipounidad = tipounidad;
  }

  /**
   * rendimiento is stored as given; no method here uses tiporendimiento to convert or check it.
   */
  public void setRendimiento(double rendimiento) {
    this.rendimiento = rendimiento;
  }

  public void setTiporendimiento(int tiporendimiento) {
    this.tiporendimiento = tiporendimiento;
  }

  public void setSistemainserta(int sistemainserta) {
    this.sistemainserta = sistemainserta;
  }

  public void setIdpersonalalta(int idpersonalalta) {
    this.idpersonalalta = idpersonalalta;
  }

  public void setFechaalta(java.util.Date fechaalta) {
    this.fechaalta = fechaalta;
  }

  public void setHoraalta(java.util.Date horaalta) {
    this.horaalta = horaalta;
  }

  public int getIdviaje() {
    return idviaje;
  }

  /**
   * Returns "" for a null idoficinaviaje. It is the only String field, so this is the only getter
   * with that null mapping.
   */
  public String getIdoficinaviaje() {
    if (idoficinaviaje == null)
      return "";
    return idoficinaviaje;
  }

  public int getIdrendimiento() {
    return idrendimiento;
  }

  public int getIdesquemabusca() {
    return idesquemabusca;
  }

  public int getIdesquema() {
    return idesquema;
  }

  public int getTipounidad() {
    return tipounidad;
  }

  public double getRendimiento() {
    return rendimiento;
  }

  public int getTiporendimiento() {
    return tiporendimiento;
  }

  public int getSistemainserta() {
    return sistemainserta;
  }

  public int getIdpersonalalta() {
    return idpersonalalta;
  }

  public java.util.Date getFechaalta() {
    return fechaalta;
  }

  public java.util.Date getHoraalta() {
    return horaalta;
  }
}
