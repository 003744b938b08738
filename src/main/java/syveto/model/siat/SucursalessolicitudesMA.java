/*
 * Holds one record's values in mutable fields keyed by the int idsucursalsolicitud and the String
 * idticket. It keeps two separate status-and-finish sets, estatussolicitud with fechafin and
 * horafin, and estatussolicitud2 with fechafin2 and horafin2, and no code links either set to the
 * other. The String getters turn null into "", numeric fields default to 0 or 0.0, and Date fields
 * default to null. Every setter stores its argument unchanged, so keeping the fields consistent is
 * up to the callers.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

import java.util.Date;

@SuppressWarnings("serial")
public class SucursalessolicitudesMA implements GenericModelMA {
  
  private int idsucursalsolicitud;
  private String idticket;
  private int idtipounidad;
  private int idunidad;
  private String idoficinaalta;
  private int idpersonalalta;
  /**
   * Stored as a double, so fractional values survive; for example 12.5 is read back as 12.5. It is
   * 0.0 until it is set.
   */
  private double kilometrajehoras;
  private String descripcion;
  private Date fechaalta;
  private Date horaalta;
  private Date fechamod;
  private Date horamod;
  private int estatusunidad;
  private int estatussolicitud;
  private String comentarios;
  private Date fechafin;
  private Date horafin;
  /**
   * Second status, independent of estatussolicitud. Setting one never updates the other.
   */
  private int estatussolicitud2;
  /**
   * Pairs with horafin2 as a separate date and time, and both stay null until they are set
   * explicitly.
   */
  private Date fechafin2;
  private Date horafin2;
  private int estatusnotificacion;
  private int idordenservicio;
  
  public SucursalessolicitudesMA() { }

  /**
   * Stores both keys as passed. A null idticket is kept in the field but is reported as "" by
   * getIdticket.
   */
  public SucursalessolicitudesMA(int idsucursalsolicitud, String idticket) {
    this();
    this.idsucursalsolicitud = idsucursalsolicitud;
    this.idticket = idticket; 
  }

  public void setIdsucursalsolicitud(int idsucursalsolicitud) { this.idsucursalsolicitud = idsucursalsolicitud; }
  public void setIdticket(String idticket) { this.idticket = idticket; }
  public void setIdtipounidad(int idtipounidad) { this.idtipounidad = idtipounidad; }
  public void setIdunidad(int idunidad) { this.idunidad = idunidad; }
  public void setIdoficinaalta(String idoficinaalta) { this.idoficinaalta = idoficinaalta; }
  public void setIdpersonalalta(int idpersonalalta) { this.idpersonalalta = idpersonalalta; }
  public void setKilometrajehoras(double kilometrajehoras) { this.kilometrajehoras = kilometrajehoras; }
  public void setDescripcion(String descripcion) { this.descripcion = descripcion; }
  public void setFechaalta(Date fechaalta) { this.fechaalta = fechaalta; }
  public void setHoraalta(Date horaalta) { this.horaalta = horaalta; }
  public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
  public void setHoramod(Date horamod) { this.horamod = horamod; }
  public void setEstatusunidad(int estatusunidad) { this.estatusunidad = estatusunidad; }
  public void setEstatussolicitud(int estatussolicitud) { this.estatussolicitud = estatussolicitud; }
  public void setComentarios(String comentarios) { this.comentarios = comentarios; }
  public void setFechafin(Date fechafin) { this.fechafin = fechafin; }
  public void setHorafin(Date horafin) { this.horafin = horafin; }
  public void setEstatussolicitud2(int estatussolicitud2) { this.estatussolicitud2 = estatussolicitud2; }
  public void setFechafin2(Date fechafin2) { this.fechafin2 = fechafin2; }
  public void setHorafin2(Date horafin2) { this.horafin2 = horafin2; }
  public void setEstatusnotificacion(int estatusnotificacion) { this.estatusnotificacion = estatusnotificacion; }
  public void setIdordenservicio(int idordenservicio) { this.idordenservicio = idordenservicio; }
  
  public int getIdsucursalsolicitud() { return(this.idsucursalsolicitud); }
  public String getIdticket() { return(this.idticket==null?"":this.idticket); }
  public int getIdtipounidad() { return(this.idtipounidad); }
  public int getIdunidad() { return(this.idunidad); }
  public String getIdoficinaalta() { return(this.idoficinaalta==null?"":this.idoficinaalta); }
  public int getIdpersonalalta() { return(this.idpersonalalta); }
  /**
   * Returns 0.0 for an instance whose setter was never called, so a caller cannot tell an unset
   * value from a recorded zero.
   */
  public double getKilometrajehoras() { return(this.kilometrajehoras); }
  public String getDescripcion() { return(this.descripcion==null?"":this.descripcion); }
  public Date getFechaalta() { return(this.fechaalta); }
  public Date getHoraalta() { return(this.horaalta); }
  public Date getFechamod() { return(this.fechamod); }
  public Date getHoramod() { return(this.horamod); }
  public int getEstatusunidad() { return(this.estatusunidad); }
  public int getEstatussolicitud() { return(this.estatussolicitud); }
  public String getComentarios() { return(this.comentarios==null?"":this.comentarios); }
  public Date getFechafin() { return(this.fechafin); }
  public Date getHorafin() { return(this.horafin); }
  public int getEstatussolicitud2() { return(this.estatussolicitud2); }
  public Date getFechafin2() { return(this.fechafin2); }
  public Date getHorafin2() { return(this.horafin2); }
  public int getEstatusnotificacion() { return(this.estatusnotificacion); }
  /**
   * Plain int that reads 0 until setIdordenservicio runs.
   */
  public int getIdordenservicio() { return(this.idordenservicio); }
  
}
