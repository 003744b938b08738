/*
 * Holds one Diesel_reparto record as a mutable GenericModel bean keyed by a long iddiesel_reparto.
 * It also carries a noeconomico, whole-number litros, an idoficina, a totalgastos amount, the
 * idpersonal, and separate fecha and hora dates.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Diesel_reparto implements GenericModel {
  private long iddiesel_reparto;
  private String noeconomico;
  /**
   * litros is an int, so a fractional quantity cannot be stored here; totalgastos, by contrast, is
   * a double.
   */
  private int litros;
  private String idoficina;
  private double totalgastos;
  private int idpersonal;
  private java.util.Date fecha;
  private java.util.Date hora;

  public Diesel_reparto() {
  }

  /**
   * Sets only the long id; the other fields stay at 0, 0.0 or null.
   */
  public Diesel_reparto(long iddiesel_reparto) {
    this();
    this.iddiesel_reparto = iddiesel_reparto;
  }

  public void setIddiesel_reparto(long iddiesel_reparto) {
    this.iddiesel_reparto = iddiesel_reparto;
  }

  public void setNoeconomico(String noeconomico) {
    this.noeconomico = noeconomico;
  }

  public void setLitros(int litros) {
    this.litros = litros;
  }

  public void setIdoficina(String idoficina) {
    this.idoficina = idoficina;
  }

  public void setTotalgastos(double totalgastos) {
    this.totalgastos = totalgastos;
  }

  public void setIdpersonal(int idpersonal) {
    this.idpersonal = idpersonal;
  }

  public void setFecha(java.util.Date fecha) {
    this.fecha = fecha;
  }

  public void setHora(java.util.Date hora) {
    this.hora = hora;
  }

  public long getIddiesel_reparto() {
    return iddiesel_reparto;
  }

  /**
   * Both string getters, for noeconomico and idoficina, return "" instead of null.
   */
  public String getNoeconomico() {
    if (noeconomico == null)
      return "";
    return noeconomico;
  }

  public int getLitros() {
    return litros;
  }

  public String getIdoficina() {
    if (idoficina == null)
      return "";
    return idoficina;
  }

  public double getTotalgastos() {
    return totalgastos;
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
}
