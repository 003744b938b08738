/*
 * Holds an int idparametro with three Strings (nombre, valor and descripcion) as mutable state,
 * created empty or from idparametro and filled by setters. Each String getter returns an empty
 * string where its field is null, so a caller sees "" both for an unset field and for one set to
 * "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Parametros_sist_almacenagencias implements GenericModel
{
  private int idparametro;
  private String nombre;
  private String valor;
  private String descripcion;

  public Parametros_sist_almacenagencias ()
  {
  }
  public Parametros_sist_almacenagencias ( int idparametro )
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
  public void setDescripcion( String descripcion )
  {
    this.descripcion=descripcion;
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
  public String getDescripcion( )
  {
    if ( descripcion==null )
      return "";
   else
      return descripcion;
  }
}
