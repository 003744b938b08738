package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * valueobject de la relación [ <b>comisiones_gerencias</b> ]
 */
public class Comisiones_gerencias implements GenericModel{


  /**
   * All amounts are independent doubles. The class derives neither importe_total from total_pesos,
   * total_dolares and dolar, nor importe_comision from any field, so the caller fills each one.
   */
  private int idcomisiones_gerencias;
  private String idoficina;
  /**
   * Idcomisiones_esquemas is stored as a bare int. No link to a Comisiones_esquemas object is kept
   * or checked.
   */
  private int idcomisiones_esquemas;
  private int mes;
  private int anio;
  private double total_pesos;
  private double total_dolares;
  private double importe_total;
  private int no_talones;
  /**
   * Dolar defaults to 0 and has no check. In Java, double division by a 0 read from here gives
   * Infinity or NaN rather than an exception.
   */
  private double dolar;
  private double importe_comision;
  private Date fechamod;
  private Date horamod;
  private int idpersonalmod;



  /**
   * general Constructor
   */
  public Comisiones_gerencias() {
  }

  /**
   * constructor parcial de [ <b>comisiones_gerencias</b> ]
   */
  public Comisiones_gerencias(int idcomisiones_gerencias) {
    // Only idcomisiones_gerencias is assigned. Idoficina stays null, and the period, totals and
    // counts stay 0.
    this();
    this.idcomisiones_gerencias = idcomisiones_gerencias;
  }

  /**
  * setIdcomisiones_gerencias Setea el valor de IDCOMISIONES_GERENCIAS
  * @param idcomisiones_gerencias
  */
  public void setIdcomisiones_gerencias(int idcomisiones_gerencias) {
    this.idcomisiones_gerencias = idcomisiones_gerencias;
  }


  /**
  * setIdoficina Setea el valor de IDOFICINA
  * @param idoficina
  */
  public void setIdoficina(String idoficina) {
    this.idoficina = idoficina;
  }


  /**
  * setIdcomisiones_esquemas Setea el valor de IDCOMISIONES_ESQUEMAS
  * @param idcomisiones_esquemas
  */
  public void setIdcomisiones_esquemas(int idcomisiones_esquemas) {
    this.idcomisiones_esquemas = idcomisiones_esquemas;
  }


  /**
  * setMes Setea el valor de MES
  * @param mes
  */
  public void setMes(int mes) {
    this.mes = mes;
  }


  /**
  * setAnio Setea el valor de ANIO
  * @param anio
  */
  public void setAnio(int anio) {
    this.anio = anio;
  }


  /**
  * setTotal_pesos Setea el valor de TOTAL_PESOS
  * @param total_pesos
  */
  public void setTotal_pesos(double total_pesos) {
    this.total_pesos = total_pesos;
  }


  /**
  * setTotal_dolares Setea el valor de TOTAL_DOLARES
  * @param total_dolares
  */
  public void setTotal_dolares(double total_dolares) {
    this.total_dolares = total_dolares;
  }


  /**
  * setImporte_total Setea el valor de IMPORTE_TOTAL
  * @param importe_total
  */
  public void setImporte_total(double importe_total) {
    this.importe_total = importe_total;
  }


  /**
  * setNo_talones Setea el valor de NO_TALONES
  * @param no_talones
  */
  public void setNo_talones(int no_talones) {
    this.no_talones = no_talones;
  }


  /**
  * setDolar Setea el valor de DOLAR
  * @param dolar
  */
  public void setDolar(double dolar) {
    this.dolar = dolar;
  }


  /**
  * setImporte_comision Setea el valor de IMPORTE_COMISION
  * @param importe_comision
  */
  public void setImporte_comision(double importe_comision) {
    this.importe_comision = importe_comision;
  }


  /**
  * setFechamod Setea el valor de FECHAMOD
  * @param fechamod
  */
  public void setFechamod(Date fechamod) {
    this.fechamod = fechamod;
  }


  /**
  * setHoramod Setea el valor de HORAMOD
  * @param horamod
  */
  public void setHoramod(Date horamod) {
    this.horamod = horamod;
  }


  /**
  * setIdpersonalmod Setea el valor de IDPERSONALMOD
  * @param idpersonalmod
  */
  public void setIdpersonalmod(int idpersonalmod) {
    this.idpersonalmod = idpersonalmod;
  }


  /**
  * getIdcomisiones_gerencias Recupera el valor de IDCOMISIONES_GERENCIAS
  * @return int
  */
  public int getIdcomisiones_gerencias() {
    return this.idcomisiones_gerencias;
  }


  /**
  * getIdoficina Recupera el valor de IDOFICINA
  * @return String
  */
  public String getIdoficina() {
    // Null reads back as "", so callers never receive null from this getter.
    if (this.idoficina == null) return "";
    return this.idoficina;
  }


  /**
  * getIdcomisiones_esquemas Recupera el valor de IDCOMISIONES_ESQUEMAS
  * @return int
  */
  public int getIdcomisiones_esquemas() {
    return this.idcomisiones_esquemas;
  }


  /**
  * getMes Recupera el valor de MES
  * @return int
  */
  public int getMes() {
    return this.mes;
  }


  /**
  * getAnio Recupera el valor de ANIO
  * @return int
  */
  public int getAnio() {
    return this.anio;
  }


  /**
  * getTotal_pesos Recupera el valor de TOTAL_PESOS
  * @return double
  */
  public double getTotal_pesos() {
    return this.total_pesos;
  }


  /**
  * getTotal_dolares Recupera el valor de TOTAL_DOLARES
  * @return double
  */
  public double getTotal_dolares() {
    return this.total_dolares;
  }


  /**
  * getImporte_total Recupera el valor de IMPORTE_TOTAL
  * @return double
  */
  public double getImporte_total() {
    return this.importe_total;
  }


  /**
  * getNo_talones Recupera el valor de NO_TALONES
  * @return int
  */
  public int getNo_talones() {
    return this.no_talones;
  }


  /**
  * getDolar Recupera el valor de DOLAR
  * @return double
  */
  public double getDolar() {
    return this.dolar;
  }


  /**
  * getImporte_comision Recupera el valor de IMPORTE_COMISION
  * @return double
  */
  public double getImporte_comision() {
    return this.importe_comision;
  }


  /**
  * getFechamod Recupera el valor de FECHAMOD
  * @return Date
  */
  public Date getFechamod() {
    // The Date getters return the stored reference, or null when unset.
    return this.fechamod;
  }


  /**
  * getHoramod Recupera el valor de HORAMOD
  * @return Date
  */
  public Date getHoramod() {
    return this.horamod;
  }


  /**
  * getIdpersonalmod Recupera el valor de IDPERSONALMOD
  * @return int
  */
  public int getIdpersonalmod() {
    return this.idpersonalmod;
  }


}
