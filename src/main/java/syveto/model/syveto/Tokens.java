/*
 * Stores one token string with a long id, a fecha Date and the idsistema and idpersonal it is tied
 * to. getToken turns null into "", so an unset token reads as empty; fecha is returned as stored
 * and may be null.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Tokens implements GenericModel{

  private long id;
  private String token;
  private Date fecha;
  private int idsistema;
  private int idpersonal;

  public Tokens(){
  }

  public Tokens(long id){
    this();
    this.id=id;
  }

  public void setId(long id){
    this.id=id;
  }

  public void setToken(String token){
    this.token=token;
  }

  public void setFecha(Date fecha){
    this.fecha=fecha;
  }

  public void setIdsistema(int idsistema){
    this.idsistema=idsistema;
  }

  public void setIdpersonal(int idpersonal){
    this.idpersonal=idpersonal;
  }

  public long getId(){
    return id;
  }

  public String getToken(){
    if(token==null)
      return "";
    return token;
  }

  public Date getFecha(){
    return fecha;
  }

  public int getIdsistema(){
    return idsistema;
  }

  public int getIdpersonal(){
    return idpersonal;
  }

}
