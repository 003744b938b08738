/*
 * Holds an int idparametro with Strings nombre and valor, laid out the same as Parametros and
 * Parametrosviajes, as plain mutable state. Both String getters map null to "", and idparametro
 * reads 0 when the object is built with the empty constructor.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Parametros_subereplica implements GenericModel
{
  private int idparametro;
  private String nombre;
  private String valor;

  public Parametros_subereplica ()
  {
  }
  public Parametros_subereplica ( int idparametro )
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
