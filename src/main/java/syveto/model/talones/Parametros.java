/*
 * Holds an int idparametro with Strings nombre and valor as mutable state, built empty or from
 * idparametro and filled by setters. Both String getters return an empty string in place of null,
 * so an unset valor reads as "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Parametros implements GenericModel
{
  private int idparametro;
  private String nombre;
  private String valor;

  public Parametros ()
  {
  }
  public Parametros ( int idparametro )
  {
    this ();
    this.idparametro=idparametro;
  }

  public void setIdparametro( int idparametro )
  {
    this.idparametro=idparametro;
  }
  public void setNombre( String nombre )
  {
    this.nombre=nombre;
  }
  public void setValor( String valor )
  {
    this.valor=valor;
  }

  public int getIdparametro( )
  {
    return idparametro;
  }
  public String getNombre( )
  {
    if ( nombre==null )
      return "";
   else
      return nombre;
  }
  public String getValor( )
  {
    if ( valor==null )
      return "";
   else
      return valor;
  }
}
