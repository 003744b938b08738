/*
 * Records one denegado entry for an idusuario and an idoficina, with fecha and hora Dates,
 * idpersonal and observaciones. idoficina is a String here, unlike the int ids, so its getter
 * returns "" when it is null.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Tracking_denegado implements GenericModel{

  private int idusuario;
  private String idoficina;
  private Date fecha;
  private Date hora;
  private int idpersonal;
  private String observaciones;

  public Tracking_denegado(){
  }

  /**
   * Sets both key parts; null is accepted for idoficina and later read back as "", so an entry
   * with a null idoficina reads the same as one holding an empty string.
   */
  public Tracking_denegado(int idusuario, String idoficina){
    this();
    this.idusuario=idusuario;
    this.idoficina=idoficina;
  }

  public void setIdusuario(int idusuario){
    this.idusuario=idusuario;
  }

  public void setIdoficina(String idoficina){
    this.idoficina=idoficina;
  }

  public void setFecha(Date fecha){
    this.fecha=fecha;
  }

  public void setHora(Date hora){
    this.hora=hora;
  }

  public void setIdpersonal(int idpersonal){
    this.idpersonal=idpersonal;
  }

  public void setObservaciones(String observaciones){
    this.observaciones=observaciones;
  }

  public int getIdusuario(){
    return idusuario;
  }

  public String getIdoficina(){
    if(idoficina==null)
      return "";
    return idoficina;
  }

  public Date getFecha(){
    return fecha;
  }

  public Date getHora(){
    return hora;
  }

  public int getIdpersonal(){
    return idpersonal;
  }

  public String getObservaciones(){
    if(observaciones==null)
      return "";
    return observaciones;
  }

}
