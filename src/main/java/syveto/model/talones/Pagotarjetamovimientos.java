/*
 * Holds one movement record as plain mutable state: a String key and an int key, several Strings,
 * two double amounts, five more int codes and ids, and a String idoficina. State is filled by the
 * twelve-argument constructor, by the two-key constructor followed by setters, or by setters
 * alone. No field is checked or derived from another. Every String getter returns an empty string
 * where its field is null, while the int and double getters return 0 for fields never set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Pagotarjetamovimientos implements GenericModel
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

  public Pagotarjetamovimientos ()
  {
  }
  /**
   * Assigns every field in parameter order without checks; importe and comision accept any double,
   * including negative or NaN values.
   */
  public Pagotarjetamovimientos ( String id_transaccion, int idpagotarjeta, String numerotarjeta, String banco, double importe, double comision, int tipotarjeta, int tipomov, int estatus, String codigoaut, int idpersonal, String idoficina )
  {
    this.id_transaccion=id_transaccion;
    this.idpagotarjeta=idpagotarjeta;
    this.numerotarjeta=numerotarjeta;
    this.banco=banco;
    this.importe=importe;
    this.comision=comision;
    this.tipotarjeta=tipotarjeta;
    this.tipomov=tipomov;
    this.estatus=estatus;
    this.codigoaut=codigoaut;
    this.idpersonal=idpersonal;
    this.idoficina=idoficina;
  }

  /**
   * Chains to the no-argument constructor, then sets only id_transaccion and idpagotarjeta; the
   * rest stay at 0 or null until their setters run.
   */
  public Pagotarjetamovimientos ( String id_transaccion, int idpagotarjeta )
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

  public String getId_transaccion( )
  {
    // A null id_transaccion reads back as an empty string, so an empty result cannot tell an unset
    // key from one set to "".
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
  /**
   * tipotarjeta, tipomov and estatus are plain ints passed through unchecked; 0 comes back both
   * when a caller stored 0 and when the field was never set.
   */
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
}
