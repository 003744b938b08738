/*
 * Holds two int ids and a String idoficina as a mutable triple, set all at once through the
 * three-argument constructor or one by one through setters. Neither id is checked. getIdoficina
 * returns an empty string when idoficina is null, while the int getters return 0 when unset.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Parametros_catalogo_viajes_oficina implements GenericModel
{
  private int idparametro;
  private int idcatalogo_viajes;
  private String idoficina;

  public Parametros_catalogo_viajes_oficina ()
  {
  }
  /**
   * Chains to the empty constructor first, then stores all three values as given, including a null
   * idoficina.
   */
  public Parametros_catalogo_viajes_oficina ( int idparametro, int idcatalogo_viajes, String idoficina )
  {
    this ();
    this.idparametro=idparametro;
    this.idcatalogo_viajes=idcatalogo_viajes;
    this.idoficina=idoficina;
  }

  public void setIdparametro( int idparametro )
  {
    this.idparametro=idparametro;
  }
  public void setIdcatalogo_viajes( int idcatalogo_viajes )
  {
    this.idcatalogo_viajes=idcatalogo_viajes;
  }
  public void setIdoficina( String idoficina )
  {
    this.idoficina=idoficina;
  }

  public int getIdparametro( )
  {
    return idparametro;
  }
  public int getIdcatalogo_viajes( )
  {
    return idcatalogo_viajes;
  }
  public String getIdoficina( )
  {
    if ( idoficina==null )
      return "";
   else
      return idoficina;
  }
}
