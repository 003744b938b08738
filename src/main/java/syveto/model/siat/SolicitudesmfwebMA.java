/*
 * Carries one record's values in mutable fields tied to two int keys, idsolicitudweb and
 * idsolicitud, which the two-argument constructor sets together. The String getters map null to
 * "". Int fields read 0 and Date fields read null until they are set.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

import java.util.Date;

public class SolicitudesmfwebMA implements GenericModelMA {
  
  private int idsolicitudweb;
  private int idsolicitud;
  private int idtiposolicitud;
  private int tienecita;
  private int idpersonalatendio;
  private String solucion;
  private String idoficina;
  private Date fechaalta;
  private Date horaalta;
  private int idordenservicio;
  
  public SolicitudesmfwebMA() { }
  
  /**
   * Argument order matters: the first int goes to idsolicitudweb and the second to idsolicitud.
   * Both are ints, so swapping them still compiles.
   */
  public SolicitudesmfwebMA(int idsolicitudweb, int idsolicitud) {
    this();
    this.idsolicitudweb = idsolicitudweb;
    this.idsolicitud = idsolicitud;
  }
  
  public void setIdsolicitudweb(int idsolicitudweb) { this.idsolicitudweb = idsolicitudweb; }
  public void setIdsolicitud(int idsolicitud) { this.idsolicitud = idsolicitud; }
  public void setIdtiposolicitud(int idtiposolicitud) { this.idtiposolicitud = idtiposolicitud; }
  /**
   * tienecita is stored as a plain int with no range check, so any value passes through unchanged.
   */
  public void setTienecita(int tienecita) { this.tienecita = tienecita; }
  public void setIdpersonalatendio(int idpersonalatendio) { this.idpersonalatendio = idpersonalatendio; }
  public void setSolucion(String solucion) { this.solucion = solucion; }
  public void setIdoficina(String idoficina) { this.idoficina = idoficina; }
  public void setFechaalta(Date fechaalta) { this.fechaalta = fechaalta; }
  public void setHoraalta(Date horaalta) { this.horaalta = horaalta; }
  public void setIdordenservicio(int idordenservicio) { this.idordenservicio = idordenservicio; }
  
  public int getIdsolicitudweb() { return(this.idsolicitudweb); }
  public int getIdsolicitud() { return(this.idsolicitud); }
  public int getIdtiposolicitud() { return(this.idtiposolicitud); }
  public int getTienecita() { return(this.tienecita); }
  public int getIdpersonalatendio() { return(this.idpersonalatendio); }
  /**
   * Never returns null. A missing solucion comes back as "", so a length check sees 0.
   */
  public String getSolucion() { return(this.solucion==null?"":this.solucion); }
  public String getIdoficina() { return(this.idoficina==null?"":this.idoficina); }
  public Date getFechaalta() { return(this.fechaalta); }
  public Date getHoraalta() { return(this.horaalta); }
  public int getIdordenservicio() { return(this.idordenservicio); }

}
