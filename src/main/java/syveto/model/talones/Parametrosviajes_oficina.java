/*
 * Holds an int idparametro and a String idoficina, both set by the two-argument constructor, plus
 * nombre and valor set through setters, as mutable state. The field names match Parametrosviajes,
 * with idoficina added. Each of the three String getters returns "" where its field is null, and
 * getIdparametro returns 0 when unset.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Parametrosviajes_oficina implements GenericModel
{
  private int idparametro;
  private String idoficina;
  private String nombre;
  private String valor;

  public Parametrosviajes_oficina ()
  {
  }
  public Parametrosviajes_oficina ( int idparametro, String idoficina )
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
  public String getIdoficina( )
  {
    if ( idoficina==null )
      return "";
   else
      return idoficina;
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
