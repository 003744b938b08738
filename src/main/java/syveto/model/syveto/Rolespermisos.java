/*
 * Pairs an idrol with an idpermiso as one mutable record usable as a GenericModel; both ids are
 * long and read 0 when the no-argument constructor is used.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

public class Rolespermisos implements GenericModel{

  private long idrol;
  private long idpermiso;

  public Rolespermisos(){
  }

  public Rolespermisos(long idrol, long idpermiso){
    this();
    this.idrol=idrol;
    this.idpermiso=idpermiso;
  }

  public void setIdrol(long idrol){
    this.idrol=idrol;
  }

  public void setIdpermiso(long idpermiso){
    this.idpermiso=idpermiso;
  }

  public long getIdrol(){
    return idrol;
  }

  public long getIdpermiso(){
    return idpermiso;
  }

}
