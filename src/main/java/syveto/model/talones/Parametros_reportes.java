/*
 * Holds the two ints taken by the keyed constructor, idparametro and idsistema, plus three Strings
 * (nombre, valor and observaciones) as mutable state. The keyed constructor sets both ids after
 * chaining to the empty one. The Strings come only through setters, and their getters return "" in
 * place of null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Parametros_reportes implements GenericModel
{
  private int idparametro;
  private int idsistema;
  private String nombre;
  private String valor;
  private String observaciones;

  public Parametros_reportes ()
  {
  }
  public Parametros_reportes ( int idparametro, int idsistema )
  {
    this ();
    this.idparametro=idparametro;
    this.idsistema=idsistema;
  }

  public void setIdparametro( int idparametro )
  {
    this.idparametro=idparametro;
  }
  public void setIdsistema( int idsistema )
  {
    this.idsistema=idsistema;
  }
  public void setNombre( String nombre )
  {
    this.nombre=nombre;
  }
  public void setValor( String valor )
  {
    this.valor=valor;
  }
  public void setObservaciones( String observaciones )
  {
    this.observaciones=observaciones;
  }

  public int getIdparametro( )
  {
    return idparametro;
  }
  public int getIdsistema( )
  {
    return idsistema;
  }
  public String getNombre( )
  {
    if ( nombre==null )
      return "";
   else
      return nombre;
  }
  /**
   * valor is kept as a String; any parsing into a number or date is left to the caller, and an
   * unset valor reads as "".
   */
  public String getValor( )
  {
    if ( valor==null )
      return "";
   else
      return valor;
  }
  public String getObservaciones( )
  {
    if ( observaciones==null )
      return "";
   else
      return observaciones;
  }
}
