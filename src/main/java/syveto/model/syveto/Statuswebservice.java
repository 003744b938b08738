/*
 * Records the estatus of one webservice, keyed by idwebservice, together with an oficina string
 * and fechamod/horamod Dates. getOficina returns "" when oficina is null; the Date getters return
 * whatever reference was set, possibly null.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Statuswebservice implements GenericModel{

  private int idwebservice;
  private int estatus;
  private String oficina;
  private Date fechamod;
  private Date horamod;

  public Statuswebservice(){
  }

  /**
   * Sets only idwebservice; estatus reads 0 until setEstatus is called.
   */
  public Statuswebservice(int idwebservice){
    this();
    this.idwebservice=idwebservice;
  }

  public void setIdwebservice(int idwebservice){
    this.idwebservice=idwebservice;
  }

  public void setEstatus(int estatus){
    this.estatus=estatus;
  }

  public void setOficina(String oficina){
    this.oficina=oficina;
  }

  public void setFechamod(Date fechamod){
    this.fechamod=fechamod;
  }

  public void setHoramod(Date horamod){
    this.horamod=horamod;
  }

  public int getIdwebservice(){
    return idwebservice;
  }

  public int getEstatus(){
    return estatus;
  }

  public String getOficina(){
    if(oficina==null)
      return "";
    return oficina;
  }

  public Date getFechamod(){
    return fechamod;
  }

  public Date getHoramod(){
    return horamod;
  }

}
