/*
 * Holds one record's name, status and the idpersonal with a separate date and time, set and read
 * through plain accessors. getNombre maps null to "". The status, idpersonal and Date fields are
 * returned exactly as stored.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Taller implements GenericModel {
  
  private int idtaller;
  private String nombre;
  private int estatus;
  private int idpersonal;
  private Date fecha;
  private Date hora;
  
  public Taller() {}

  /**
   * Sets only idtaller. nombre reads as "", estatus and idpersonal read as 0, and fecha and hora
   * read as null until they are set.
   */
  public Taller(int idtaller) {
    this();
    this.idtaller = idtaller;
  }

  public void setIdtaller(int idtaller) { this.idtaller = idtaller; }
  public void setNombre(String nombre) { this.nombre = nombre; }
  public void setEstatus(int estatus) { this.estatus = estatus; }
  public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
  public void setFecha(Date fecha) { this.fecha = fecha; }
  public void setHora(Date hora) { this.hora = hora; }
  
  public int getIdtaller() { return(this.idtaller); }
  public String getNombre() { return(this.nombre==null?"":this.nombre); }
  public int getEstatus() { return(this.estatus); }
  public int getIdpersonal() { return(this.idpersonal); }
  public Date getFecha() { return(this.fecha); }
  public Date getHora() { return(this.hora); }
  
}
