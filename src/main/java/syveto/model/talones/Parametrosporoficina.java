/*
 * Holds an int idparametro and a String idoficina, both set by the keyed constructor, plus
 * descripcion and valor Strings, as mutable state. descripcion and valor arrive only through
 * setters. All three String getters turn null into an empty string, so a null idoficina passed to
 * the constructor reads back as "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Parametrosporoficina implements GenericModel
{
  private int idparametro;
  private String idoficina;
  private String descripcion;
  private String valor;

  public Parametrosporoficina ()
  {
  }
  public Parametrosporoficina ( int idparametro, String idoficina )
  {
    this ();
    this.idparametro=idparametro;
    this.idoficina=idoficina;
  }

  public void setIdparametro( int idparametro )
  {
    this.idparametro=idparametro;
  }
  public void setIdoficina( String idoficina )
  {
    this.idoficina=idoficina;
  }
  public void setDescripcion( String descripcion )
  {
    this.descripcion=descripcion;
  }
  public void setValor( String valor )
  {
    this.valor=valor;
  }

  public int getIdparametro( )
  {
    return idparametro;
  }
  public String getIdoficina( )
  {
    if ( idoficina==null )
      return "";
   else
      return idoficina;
  }
  public String getDescripcion( )
  {
    if ( descripcion==null )
      return "";
   else
      return descripcion;
  }
  public String getValor( )
  {
    if ( valor==null )
      return "";
   else
      return valor;
  }
}
