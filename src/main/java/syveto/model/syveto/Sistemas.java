/*
 * Stores one sistema record: idsistema, nombre, estatus, idpersonal, three version strings, the
 * fechamod/horamod Dates and descripcion, each held in a private field with a plain setter and
 * getter. All five String getters replace null with "", so a fresh object reports empty text
 * rather than null; int fields start at 0 and the Date fields stay null until set.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Sistemas implements GenericModel{

  private int idsistema;
  private String nombre;
  private int estatus;
  private int idpersonal;
  private String ver_sistema;
  private String ver_bdsistema;
  private String ver_bdadmin;
  private Date fechamod;
  private Date horamod;
  private String descripcion;

  public Sistemas(){
  }

  /**
   * Chains to the empty constructor and fills in idsistema alone, leaving the other nine fields at
   * their defaults.
   */
  public Sistemas(int idsistema){
    this();
    this.idsistema=idsistema;
  }

  public void setIdsistema(int idsistema){
    this.idsistema=idsistema;
  }

  public void setNombre(String nombre){
    this.nombre=nombre;
  }

  public void setEstatus(int estatus){
    this.estatus=estatus;
  }

  public void setIdpersonal(int idpersonal){
    this.idpersonal=idpersonal;
  }

  public void setVer_sistema(String ver_sistema){
    this.ver_sistema=ver_sistema;
  }

  public void setVer_bdsistema(String ver_bdsistema){
    this.ver_bdsistema=ver_bdsistema;
  }

  public void setVer_bdadmin(String ver_bdadmin){
    this.ver_bdadmin=ver_bdadmin;
  }

  public void setFechamod(Date fechamod){
    this.fechamod=fechamod;
  }

  public void setHoramod(Date horamod){
    this.horamod=horamod;
  }

  public void setDescripcion(String descripcion){
    this.descripcion=descripcion;
  }

  public int getIdsistema(){
    return idsistema;
  }

  public String getNombre(){
    if(nombre==null)
      return "";
    return nombre;
  }

  public int getEstatus(){
    return estatus;
  }

  public int getIdpersonal(){
    return idpersonal;
  }

  /**
   * ver_sistema, ver_bdsistema and ver_bdadmin are kept as independent strings; nothing here
   * compares, parses or checks the format of any of them.
   */
  public String getVer_sistema(){
    if(ver_sistema==null)
      return "";
    return ver_sistema;
  }

  public String getVer_bdsistema(){
    if(ver_bdsistema==null)
      return "";
    return ver_bdsistema;
  }

  public String getVer_bdadmin(){
    if(ver_bdadmin==null)
      return "";
    return ver_bdadmin;
  }

  public Date getFechamod(){
    return fechamod;
  }

  public Date getHoramod(){
    return horamod;
  }

  public String getDescripcion(){
    if(descripcion==null)
      return "";
    return descripcion;
  }

}
