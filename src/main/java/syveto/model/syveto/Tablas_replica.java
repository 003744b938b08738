/*
 * Holds one idtabla row naming basededatos, tabla and servidor, the strings campofecha and
 * campohora, and fechamod/horamod Dates. All five String getters map null to ""; the two Date
 * getters do not and can return null.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Tablas_replica implements GenericModel{

  private int idtabla;
  private String basededatos;
  private String tabla;
  private String servidor;
  private String campofecha;
  private String campohora;
  private Date fechamod;
  private Date horamod;

  public Tablas_replica(){
  }

  /**
   * Sets idtabla only, so all five strings read as "" and both Dates as null until set.
   */
  public Tablas_replica(int idtabla){
    this();
    this.idtabla=idtabla;
  }

  public void setIdtabla(int idtabla){
    this.idtabla=idtabla;
  }

  public void setBasededatos(String basededatos){
    this.basededatos=basededatos;
  }

  public void setTabla(String tabla){
    this.tabla=tabla;
  }

  public void setServidor(String servidor){
    this.servidor=servidor;
  }

  public void setCampofecha(String campofecha){
    this.campofecha=campofecha;
  }

  public void setCampohora(String campohora){
    this.campohora=campohora;
  }

  public void setFechamod(Date fechamod){
    this.fechamod=fechamod;
  }

  public void setHoramod(Date horamod){
    this.horamod=horamod;
  }

  public int getIdtabla(){
    return idtabla;
  }

  public String getBasededatos(){
    if(basededatos==null)
      return "";
    return basededatos;
  }

  public String getTabla(){
    if(tabla==null)
      return "";
    return tabla;
  }

  public String getServidor(){
    if(servidor==null)
      return "";
    return servidor;
  }

  /**
   * campofecha and campohora are kept as plain strings; this class neither checks them against
   * tabla nor requires that they be set together.
   */
  public String getCampofecha(){
    if(campofecha==null)
      return "";
    return campofecha;
  }

  public String getCampohora(){
    if(campohora==null)
      return "";
    return campohora;
  }

  public Date getFechamod(){
    return fechamod;
  }

  public Date getHoramod(){
    return horamod;
  }

}
