package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * valueobject de la relación [ <b>comisiones_sucursales_mensuales</b> ]
 */
public class Comisiones_sucursales_mensuales implements GenericModel{


  /**
   * The request fields and the approval or cancellation fields are separate. Nothing here keeps
   * estatus consistent with which dates or which idpersonal_aprueba_cancela are set.
   */
  private int idcomision_sucursales;
  private String idoficina;
  private int mes;
  private int anio;
  private int idpersonal_sucursal_reporte;
  private Date fecha_solicitud;
  private Date hora_solicitud;
  private int idpersonal_aprueba_cancela;
  /**
   * A single set of fields records either an approval or a cancellation, so these values alone do
   * not show which one happened.
   */
  private Date fecha_aprobacion_cancela;
  private Date hora_aprobacion_cancela;
  private int estatus;
  private String observaciones;
  private double importe;



  /**
   * general Constructor
   */
  public Comisiones_sucursales_mensuales() {
  }

  /**
   * constructor parcial de [ <b>comisiones_sucursales_mensuales</b> ]
   */
  public Comisiones_sucursales_mensuales(int idcomision_sucursales) {
    // Only idcomision_sucursales is set. Mes, anio and importe start at 0, while observaciones,
    // idoficina and all four Dates start at null.
    this();
    this.idcomision_sucursales = idcomision_sucursales;
  }

  /**
  * setIdcomision_sucursales Setea el valor de IDCOMISION_SUCURSALES
  * @param idcomision_sucursales
  */
  public void setIdcomision_sucursales(int idcomision_sucursales) {
    this.idcomision_sucursales = idcomision_sucursales;
  }


  /**
  * setIdoficina Setea el valor de IDOFICINA
  * @param idoficina
  */
  public void setIdoficina(String idoficina) {
    this.idoficina = idoficina;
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
  * setIdpersonal_sucursal_reporte Setea el valor de IDPERSONAL_SUCURSAL_REPORTE
  * @param idpersonal_sucursal_reporte
  */
  public void setIdpersonal_sucursal_reporte(int idpersonal_sucursal_reporte) {
    this.idpersonal_sucursal_reporte = idpersonal_sucursal_reporte;
  }


  /**
  * setFecha_solicitud Setea el valor de FECHA_SOLICITUD
  * @param fecha_solicitud
  */
  public void setFecha_solicitud(Date fecha_solicitud) {
    this.fecha_solicitud = fecha_solicitud;
  }


  /**
  * setHora_solicitud Setea el valor de HORA_SOLICITUD
  * @param hora_solicitud
  */
  public void setHora_solicitud(Date hora_solicitud) {
    this.hora_solicitud = hora_solicitud;
  }


  /**
  * setIdpersonal_aprueba_cancela Setea el valor de IDPERSONAL_APRUEBA_CANCELA
  * @param idpersonal_aprueba_cancela
  */
  public void setIdpersonal_aprueba_cancela(int idpersonal_aprueba_cancela) {
    this.idpersonal_aprueba_cancela = idpersonal_aprueba_cancela;
  }


  /**
  * setFecha_aprobacion_cancela Setea el valor de FECHA_APROBACION_CANCELA
  * @param fecha_aprobacion_cancela
  */
  public void setFecha_aprobacion_cancela(Date fecha_aprobacion_cancela) {
    this.fecha_aprobacion_cancela = fecha_aprobacion_cancela;
  }


  /**
  * setHora_aprobacion_cancela Setea el valor de HORA_APROBACION_CANCELA
  * @param hora_aprobacion_cancela
  */
  public void setHora_aprobacion_cancela(Date hora_aprobacion_cancela) {
    this.hora_aprobacion_cancela = hora_aprobacion_cancela;
  }


  /**
  * setEstatus Setea el valor de ESTATUS
  * @param estatus
  */
  public void setEstatus(int estatus) {
    this.estatus = estatus;
  }


  /**
  * setObservaciones Setea el valor de OBSERVACIONES
  * @param observaciones
  */
  public void setObservaciones(String observaciones) {
    this.observaciones = observaciones;
  }


  /**
  * setImporte Setea el valor de IMPORTE
  * @param importe
  */
  public void setImporte(double importe) {
    this.importe = importe;
  }


  /**
  * getIdcomision_sucursales Recupera el valor de IDCOMISION_SUCURSALES
  * @return int
  */
  public int getIdcomision_sucursales() {
    return this.idcomision_sucursales;
  }


  /**
  * getIdoficina Recupera el valor de IDOFICINA
  * @return String
  */
  public String getIdoficina() {
    if (this.idoficina == null) return "";
    return this.idoficina;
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
  * getIdpersonal_sucursal_reporte Recupera el valor de IDPERSONAL_SUCURSAL_REPORTE
  * @return int
  */
  public int getIdpersonal_sucursal_reporte() {
    return this.idpersonal_sucursal_reporte;
  }


  /**
  * getFecha_solicitud Recupera el valor de FECHA_SOLICITUD
  * @return Date
  */
  public Date getFecha_solicitud() {
    // Returns null until setFecha_solicitud is called. The Date returned is the same object that
    // was passed in, not a copy.
    return this.fecha_solicitud;
  }


  /**
  * getHora_solicitud Recupera el valor de HORA_SOLICITUD
  * @return Date
  */
  public Date getHora_solicitud() {
    return this.hora_solicitud;
  }


  /**
  * getIdpersonal_aprueba_cancela Recupera el valor de IDPERSONAL_APRUEBA_CANCELA
  * @return int
  */
  public int getIdpersonal_aprueba_cancela() {
    return this.idpersonal_aprueba_cancela;
  }


  /**
  * getFecha_aprobacion_cancela Recupera el valor de FECHA_APROBACION_CANCELA
  * @return Date
  */
  public Date getFecha_aprobacion_cancela() {
    return this.fecha_aprobacion_cancela;
  }


  /**
  * getHora_aprobacion_cancela Recupera el valor de HORA_APROBACION_CANCELA
  * @return Date
  */
  public Date getHora_aprobacion_cancela() {
    return this.hora_aprobacion_cancela;
  }


  /**
  * getEstatus Recupera el valor de ESTATUS
  * @return int
  */
  public int getEstatus() {
    return this.estatus;
  }


  /**
  * getObservaciones Recupera el valor de OBSERVACIONES
  * @return String
  */
  public String getObservaciones() {
    // A null observaciones is returned as "", so a missing note and an empty one read the same.
    if (this.observaciones == null) return "";
    return this.observaciones;
  }


  /**
  * getImporte Recupera el valor de IMPORTE
  * @return double
  */
  public double getImporte() {
    // Importe is a double stored as given, with no rounding. For example, 0.1 + 0.2 is held as
    // 0.30000000000000004.
    return this.importe;
  }


}
