/*
 * Holds an int idparametro with Strings nombre and valor as plain mutable state, built empty or
 * from idparametro and then filled by setters. The String getters return an empty string where the
 * field is null; no value is checked or parsed.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Parametrosviajes implements GenericModel
{
  private int idparametro;
  private String nombre;
  private String valor;

  public Parametrosviajes ()
  {
  }
  public Parametrosviajes ( int idparametro )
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
