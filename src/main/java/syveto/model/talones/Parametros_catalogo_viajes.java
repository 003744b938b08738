/*
 * Pairs two int ids, idparametro and idcatalogo_viajes, as mutable state with no other fields. The
 * two-argument constructor chains to the empty one and sets both. The getters return 0 for any id
 * never set, so a zero id cannot be told apart from an unset one.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Parametros_catalogo_viajes implements GenericModel
{
  private int idparametro;
  private int idcatalogo_viajes;

  public Parametros_catalogo_viajes ()
  {
  }
  public Parametros_catalogo_viajes ( int idparametro, int idcatalogo_viajes )
  {
    this ();
    this.idparametro=idparametro;
    this.idcatalogo_viajes=idcatalogo_viajes;
  }

  public void setIdparametro( int idparametro )
  {
    this.idparametro=idparametro;
  }
  public void setIdcatalogo_viajes( int idcatalogo_viajes )
  {
    this.idcatalogo_viajes=idcatalogo_viajes;
  }

  public int getIdparametro( )
  {
    return idparametro;
  }
  public int getIdcatalogo_viajes( )
  {
    return idcatalogo_viajes;
  }
}
