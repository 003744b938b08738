/*
 * Holds one rol record in mutable private fields reached through setters and getters, usable
 * wherever a GenericModel is expected. getNombre and getDescripcion return "" for null, so callers
 * need no null check.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

public class Rol implements GenericModel{

  private long idrol;
  private String nombre;
  private int idsistema;
  private String descripcion;
  private int rolmaestro;

  public Rol(){
  }

  /**
   * Chains to the empty constructor, then sets idrol only; idsistema and rolmaestro read 0 until
   * their setters run.
   */
  public Rol(long idrol){
    this();
    this.idrol=idrol;
  }

  public void setIdrol(long idrol){
    this.idrol=idrol;
  }

  public void setNombre(String nombre){
    this.nombre=nombre;
  }

  public void setIdsistema(int idsistema){
    this.idsistema=idsistema;
  }

  public void setDescripcion(String descripcion){
    this.descripcion=descripcion;
  }

  public void setRolmaestro(int rolmaestro){
    this.rolmaestro=rolmaestro;
  }

  public long getIdrol(){
    return idrol;
  }

  public String getNombre(){
    if(nombre==null)
      return "";
    return nombre;
  }

  public int getIdsistema(){
    return idsistema;
  }

  public String getDescripcion(){
    if(descripcion==null)
      return "";
    return descripcion;
  }

  public int getRolmaestro(){
    return rolmaestro;
  }

}
