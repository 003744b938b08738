/*
 * Carries one servicio row: its id, nombreservicio, estatus, idpersonal and the fechamod/horamod
 * Date pair, each readable and writable through a getter and setter. Only getNombreservicio
 * substitutes "" for null; the Date getters can return null.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Servicios implements GenericModel{

  private int idservicio;
  private String nombreservicio;
  private int estatus;
  private int idpersonal;
  private Date fechamod;
  private Date horamod;

  public Servicios(){
  }

  /**
   * Sets just idservicio; every other field keeps its default (0 or null) until a setter runs.
   */
  public Servicios(int idservicio){
    this();
    this.idservicio=idservicio;
  }

  public void setIdservicio(int idservicio){
    this.idservicio=idservicio;
  }

  public void setNombreservicio(String nombreservicio){
    this.nombreservicio=nombreservicio;
  }

  public void setEstatus(int estatus){
    this.estatus=estatus;
  }

  public void setIdpersonal(int idpersonal){
    this.idpersonal=idpersonal;
  }

  public void setFechamod(Date fechamod){
    this.fechamod=fechamod;
  }

  public void setHoramod(Date horamod){
    this.horamod=horamod;
  }

  public int getIdservicio(){
    return idservicio;
  }

  public String getNombreservicio(){
    if(nombreservicio==null)
      return "";
    return nombreservicio;
  }

  public int getEstatus(){
    return estatus;
  }

  public int getIdpersonal(){
    return idpersonal;
  }

  /**
   * Returns the stored Date reference itself, so changes a caller makes to it show up in this
   * object.
   */
  public Date getFechamod(){
    return fechamod;
  }

  public Date getHoramod(){
    return horamod;
  }

}
