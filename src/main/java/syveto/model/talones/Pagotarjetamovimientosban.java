/*
 * Holds the same twelve fields as Pagotarjetamovimientos plus one more String, referencia, as
 * plain mutable state. Unlike that class, it has no all-fields constructor: an instance starts
 * empty or with its two key fields and is then filled through setters. String getters,
 * getReferencia included, turn null into an empty string, and the int and double getters return 0
 * for fields never set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Pagotarjetamovimientosban implements GenericModel
{
  private String id_transaccion;
  private int idpagotarjeta;
  private String numerotarjeta;
  private String banco;
  private double importe;
  private double comision;
  private int tipotarjeta;
  private int tipomov;
  private int estatus;
  private String codigoaut;
  private int idpersonal;
  private String idoficina;
  private String referencia;

  public Pagotarjetamovimientosban ()
  {
  }
  /**
   * Chains to the no-argument constructor, then sets only id_transaccion and idpagotarjeta; every
   * other field, referencia included, waits for its setter.
   */
  public Pagotarjetamovimientosban ( String id_transaccion, int idpagotarjeta )
  {
    this ();
    this.id_transaccion=id_transaccion;
    this.idpagotarjeta=idpagotarjeta;
  }

  public void setId_transaccion( String id_transaccion )
  {
    this.id_transaccion=id_transaccion;
  }
  public void setIdpagotarjeta( int idpagotarjeta )
  {
    this.idpagotarjeta=idpagotarjeta;
  }
  public void setNumerotarjeta( String numerotarjeta )
  {
    this.numerotarjeta=numerotarjeta;
  }
  public void setBanco( String banco )
  {
    this.banco=banco;
  }
  public void setImporte( double importe )
  {
    this.importe=importe;
  }
  public void setComision( double comision )
  {
    this.comision=comision;
  }
  public void setTipotarjeta( int tipotarjeta )
  {
    this.tipotarjeta=tipotarjeta;
  }
  public void setTipomov( int tipomov )
  {
    this.tipomov=tipomov;
  }
  public void setEstatus( int estatus )
  {
    this.estatus=estatus;
  }
  public void setCodigoaut( String codigoaut )
  {
    this.codigoaut=codigoaut;
  }
  public void setIdpersonal( int idpersonal )
  {
    this.idpersonal=idpersonal;
  }
  public void setIdoficina( String idoficina )
  {
    this.idoficina=idoficina;
  }
  /**
   * Stores the value as given; null is allowed and reads back as "" through getReferencia.
   */
  public void setReferencia( String referencia )
  {
    this.referencia=referencia;
  }

  public String getId_transaccion( )
  {
    if ( id_transaccion==null )
      return "";
   else
      return id_transaccion;
  }
  public int getIdpagotarjeta( )
  {
    return idpagotarjeta;
  }
  public String getNumerotarjeta( )
  {
    if ( numerotarjeta==null )
      return "";
   else
      return numerotarjeta;
  }
  public String getBanco( )
  {
    if ( banco==null )
      return "";
   else
      return banco;
  }
  public double getImporte( )
  {
    return importe;
  }
  public double getComision( )
  {
    return comision;
  }
  public int getTipotarjeta( )
  {
    return tipotarjeta;
  }
  public int getTipomov( )
  {
    return tipomov;
  }
  public int getEstatus( )
  {
    return estatus;
  }
  public String getCodigoaut( )
  {
    if ( codigoaut==null )
      return "";
   else
      return codigoaut;
  }
  public int getIdpersonal( )
  {
    return idpersonal;
  }
  public String getIdoficina( )
  {
    if ( idoficina==null )
      return "";
   else
      return idoficina;
  }
  /**
   * Follows the same null-to-empty rule as the other String getters, so a record built without
   * referencia still yields a non-null String.
   */
  public String getReferencia( )
  {
    if ( referencia==null )
      return "";
   else
      return referencia;
  }
}
