package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * <p>Title: syveto.model.personal.rcontrol</p>
 * <p>Description: registros por empleado que indican su asistencia a su centro de trabajo. Definición del bean.</p>
 */
public class Rcontrol implements GenericModel {
  /**
   * Only observaciones is null-guarded. fecha and hora can still come back null.
   */
  private int idpersonal;
  private Date fecha;
  private Date hora;
  private int estatus;
  private String observaciones;

  /**
   * Constuye (por default) Rcontrol.
   */
  public Rcontrol() {
  }
  
  /**
   * Constuye el objeto rcontrol.
   * @param idpersonal int
   * @param fecha Date
   * @param hora Date
   */
  public Rcontrol(int idpersonal, Date fecha, Date hora) {
    // fecha and hora are passed separately. estatus stays 0 and observaciones null until set.
    this();
    this.idpersonal=idpersonal;
    this.fecha=fecha;
    this.hora=hora;
  }
  
  /**
   * Asigna el id del empleado.
   * @param idpersonal int
   */
  public void setIdpersonal(int idpersonal) {
    this.idpersonal = idpersonal;
  }

  /**
   * Asigna la fecha del registro.
   * @param fecha Date
   */
  public void setFecha(Date fecha) {
    this.fecha = fecha;
  }

  /**
   * Asigna la hora de entrada.
   * @param hora Date
   */
  public void setHora(Date hora) {
    this.hora = hora;
  }

  /**
   * Asigna el estatus del registro.
   * @param estatus int
   */
  public void setEstatus(int estatus) {
    this.estatus = estatus;
  }

  /**
   * Asigna observaciones varias.
   * @param observaciones String
   */
  public void setObservaciones(String observaciones) {
    this.observaciones = observaciones;
  }

  /**
   * Obtiene el id del empleado.
   * @return int
   */
  public int getIdpersonal() {
    return idpersonal;
  }

  /**
   * Obtiene la fecha del registro.
   * @return Date
   */
  public Date getFecha() {
    return fecha;
  }

  /**
   * Obtiene la hora de entrada.
   * @return Date
   */
  public Date getHora() {
    return hora;
  }

  /**
   * Obtiene el estatus del registro.
   * @return int
   */
  public int getEstatus() {
    return estatus;
  }

  /**
   * Obtiene las observaciones.
   * @return String
   */
  public String getObservaciones() {
    // Null observaciones read as "", so a record with no remarks and one with empty remarks look
    // alike.
    if (this.observaciones == null) return "";
    return observaciones;
  }
}
