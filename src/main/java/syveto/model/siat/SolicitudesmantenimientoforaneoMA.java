/*
 * Holds one record's values in mutable fields that are filled through setters and read back
 * through getters, with no checks, conversions or links between fields. Every String getter turns
 * an unset or null field into an empty string, so callers can compare or join the text without a
 * null check. Int getters return 0 and Date getters return null until a setter runs. An instance
 * starts empty from the no-argument constructor, or with only idsolicitud from the one-argument
 * constructor, and nothing requires the other fields to be set before they are read.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

import java.util.Date;

public class SolicitudesmantenimientoforaneoMA implements GenericModelMA {
  
  /**
   * An instance built with the no-argument constructor reports 0 here until setIdsolicitud is
   * called.
   */
  private int idsolicitud;
  private String noeconomico;
  private int idunidad;
  private int idtipounidad;
  private int idoperador;
  private int idestatussolicitud;
  private int idubicacion;
  private String observaciones;
  private int idestadounidad;
  /**
   * The date and the time of creation are two separate Date objects. No method merges them or
   * keeps them consistent, so callers must set and read both.
   */
  private Date fechaalta;
  private Date horaalta;
  private int idpersonal;
  private String idoficina;
  private String idorigen;
  private String iddestino;
  private Date fechamod;
  private Date hora;
  private String idticket;
  private String ubicacion;
  private Date fechaenproceso;
  private Date horaenproceso;
  
  public SolicitudesmantenimientoforaneoMA() { }
  
  /**
   * Chains to the empty constructor and then sets only the key. Every other field keeps its
   * default of 0 or null, and the String getters report those nulls as "".
   */
  public SolicitudesmantenimientoforaneoMA(int idsolicitud) {
    this();
    this.idsolicitud = idsolicitud;
  }
  
  public void setIdsolicitud(int idsolicitud) { this.idsolicitud = idsolicitud; }
  public void setNoeconomico(String noeconomico) { this.noeconomico = noeconomico; }
  public void setIdunidad(int idunidad) { this.idunidad = idunidad; }
  public void setIdtipounidad(int idtipounidad) { this.idtipounidad = idtipounidad; }
  public void setIdoperador(int idoperador) { this.idoperador = idoperador; }
  public void setIdestatussolicitud(int idestatussolicitud) { this.idestatussolicitud = idestatussolicitud; }
  public void setIdubicacion(int idubicacion) { this.idubicacion = idubicacion; }
  public void setObservaciones(String observaciones) { this.observaciones = observaciones; }
  public void setIdestadounidad(int idestadounidad) { this.idestadounidad = idestadounidad; }
  public void setFechaalta(Date fechaalta) { this.fechaalta = fechaalta; }
  public void setHoraalta(Date horaalta) { this.horaalta = horaalta; }
  public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
  public void setIdoficina(String idoficina) { this.idoficina = idoficina; }
  public void setIdorigen(String idorigen) { this.idorigen = idorigen; }
  public void setIddestino(String iddestino) { this.iddestino = iddestino; }
  public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
  public void setHora(Date hora) { this.hora = hora; }
  public void setIdticket(String idticket) { this.idticket = idticket; }
  public void setUbicacion(String ubicacion) { this.ubicacion = ubicacion; }
  public void setFechaenproceso(Date fechaenproceso) { this.fechaenproceso = fechaenproceso; }
  public void setHoraenproceso(Date horaenproceso) { this.horaenproceso = horaenproceso; }
  
  public int getIdsolicitud() { return(this.idsolicitud); }
  /**
   * Returns "" when noeconomico was never set or was set to null. In both cases
   * getNoeconomico().isEmpty() is true, so a caller cannot tell either case from an explicit empty
   * string.
   */
  public String getNoeconomico() { return(this.noeconomico==null?"":this.noeconomico); }
  public int getIdunidad() { return(this.idunidad); }
  public int getIdtipounidad() { return(this.idtipounidad); }
  public int getIdoperador() { return(this.idoperador); }
  public int getIdestatussolicitud() { return(this.idestatussolicitud); }
  public int getIdubicacion() { return(this.idubicacion); }
  public String getObservaciones() { return(this.observaciones==null?"":this.observaciones); }
  public int getIdestadounidad() { return(this.idestadounidad); }
  /**
   * Returns the stored Date object itself, not a copy. Changing that object through the returned
   * reference also changes this record's value, and the same applies to every Date getter below.
   */
  public Date getFechaalta() { return(this.fechaalta); }
  public Date getHoraalta() { return(this.horaalta); }
  public int getIdpersonal() { return(this.idpersonal); }
  public String getIdoficina() { return(this.idoficina==null?"":this.idoficina); }
  public String getIdorigen() { return(this.idorigen==null?"":this.idorigen); }
  public String getIddestino() { return(this.iddestino==null?"":this.iddestino); }
  public Date getFechamod() { return(this.fechamod); }
  public Date getHora() { return(this.hora); }
  public String getIdticket() { return(this.idticket==null?"":this.idticket); }
  public String getUbicacion() { return(this.ubicacion==null?"":this.ubicacion); }
  public Date getFechaenproceso() { return(this.fechaenproceso); }
  public Date getHoraenproceso() { return(this.horaenproceso); }
  
}
