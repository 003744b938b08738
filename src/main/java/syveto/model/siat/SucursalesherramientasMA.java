/*
 * Holds one record's values in mutable fields keyed by the int idsucursalherramienta and the
 * String idticket, which the two-argument constructor sets together. The String getters turn null
 * into "". Status and notification fields are plain ints with no allowed-value check, and the
 * creation, finish and modification moments are each split into separate date and time Date fields
 * that no method combines. The Date getters return the stored objects themselves, so callers share
 * them with this record.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

import java.util.Date;

@SuppressWarnings("serial")
public class SucursalesherramientasMA implements GenericModelMA {
  
  private int idsucursalherramienta;
  private String idticket;
  private int idherramienta;
  private String economico;
  private String idoficinaalta;
  private int idpersonalalta;
  private String descripcion;
  private String talon;
  private int serviciorequerido;
  /**
   * estatussolicitud and estatusnotificacion accept any int. No setter rejects or maps a value.
   */
  private int estatussolicitud;
  private String comentarios;
  private Date fechaalta;
  private Date horaalta;
  /**
   * Starts null and stays null unless setFechafin is called. Nothing here sets it from the status
   * field, so the two can disagree.
   */
  private Date fechafin;
  private Date horafin;
  private Date fechamod;
  private Date horamod;
  private int estatusnotificacion;
  
  public SucursalesherramientasMA() {}

  /**
   * The String key is stored as given, even when it is null. getIdticket still reports a null key
   * as "", so the null is only visible by reading the field directly.
   */
  public SucursalesherramientasMA(int idsucursalherramienta, String idticket) {
    this();
    this.idsucursalherramienta = idsucursalherramienta;
    this.idticket = idticket;
  }

  public void setIdsucursalherramienta(int idsucursalherramienta) { this.idsucursalherramienta = idsucursalherramienta; }
  public void setIdticket(String idticket) { this.idticket = idticket; }
  public void setIdherramienta(int idherramienta) { this.idherramienta = idherramienta; }
  public void setEconomico(String economico) { this.economico = economico; }
  public void setIdoficinaalta(String idoficinaalta) { this.idoficinaalta = idoficinaalta; }
  public void setIdpersonalalta(int idpersonalalta) { this.idpersonalalta = idpersonalalta; }
  public void setDescripcion(String descripcion) { this.descripcion = descripcion; }
  public void setTalon(String talon) { this.talon = talon; }
  public void setServiciorequerido(int serviciorequerido) { this.serviciorequerido = serviciorequerido; }
  public void setEstatussolicitud(int estatussolicitud) { this.estatussolicitud = estatussolicitud; }
  public void setComentarios(String comentarios) { this.comentarios = comentarios; }
  public void setFechaalta(Date fechaalta) { this.fechaalta = fechaalta; }
  public void setHoraalta(Date horaalta) { this.horaalta = horaalta; }
  public void setFechafin(Date fechafin) { this.fechafin = fechafin; }
  public void setHorafin(Date horafin) { this.horafin = horafin; }
  public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
  public void setHoramod(Date horamod) { this.horamod = horamod; }
  public void setEstatusnotificacion(int estatusnotificacion) { this.estatusnotificacion = estatusnotificacion; }
  
  public int getIdsucursalherramienta() { return(this.idsucursalherramienta); }
  /**
   * A null or unset idticket is returned as "". Code that tests for a missing ticket must check
   * isEmpty(), not null.
   */
  public String getIdticket() { return(this.idticket==null?"":this.idticket); }
  public int getIdherramienta() { return(this.idherramienta); }
  public String getEconomico() { return(this.economico==null?"":this.economico); }
  public String getIdoficinaalta() { return(this.idoficinaalta==null?"":this.idoficinaalta); }
  public int getIdpersonalalta() { return(this.idpersonalalta); }
  public String getDescripcion() { return(this.descripcion==null?"":this.descripcion); }
  public String getTalon() { return(this.talon==null?"":this.talon); }
  public int getServiciorequerido() { return(this.serviciorequerido); }
  public int getEstatussolicitud() { return(this.estatussolicitud); }
  public String getComentarios() { return(this.comentarios==null?"":this.comentarios); }
  public Date getFechaalta() { return(this.fechaalta); }
  public Date getHoraalta() { return(this.horaalta); }
  public Date getFechafin() { return(this.fechafin); }
  public Date getHorafin() { return(this.horafin); }
  public Date getFechamod() { return(this.fechamod); }
  public Date getHoramod() { return(this.horamod); }
  public int getEstatusnotificacion() { return(this.estatusnotificacion); }

}
