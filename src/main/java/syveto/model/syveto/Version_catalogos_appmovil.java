/*
 * Holds one idcatalogo record with a valor string, descripcion, idpersonal and fechamod/horamod
 * Dates. valor is kept as text, with no parsing or comparison here; getValor and getDescripcion
 * return "" for null.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Version_catalogos_appmovil implements GenericModel{

  private int idcatalogo;
  private String valor;
  private String descripcion;
  private int idpersonal;
  private Date fechamod;
  private Date horamod;

  public Version_catalogos_appmovil(){
  }

  /**
   * Sets idcatalogo alone; valor therefore reads "" until setValor is called.
   */
  public Version_catalogos_appmovil(int idcatalogo){
    this();
    this.idcatalogo=idcatalogo;
  }

  public void setIdcatalogo(int idcatalogo){
    this.idcatalogo=idcatalogo;
  }

  public void setValor(String valor){
    this.valor=valor;
  }

  public void setDescripcion(String descripcion){
    this.descripcion=descripcion;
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

  public int getIdcatalogo(){
    return idcatalogo;
  }

  public String getValor(){
    if(valor==null)
      return "";
    return valor;
  }

  public String getDescripcion(){
    if(descripcion==null)
      return "";
    return descripcion;
  }

  public int getIdpersonal(){
    return idpersonal;
  }

  /**
   * fechamod and horamod are stored as two separate Date references; neither setter combines them.
   */
  public Date getFechamod(){
    return fechamod;
  }

  public Date getHoramod(){
    return horamod;
  }

}
