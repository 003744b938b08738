/*
 * Holds three Strings (idoficina, descripcion and cuentadecorreo_envio) as mutable state, with
 * idoficina set by the one-argument constructor. No field is checked: cuentadecorreo_envio is
 * stored and returned as whatever String it was given. Each getter returns an empty string in
 * place of null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Parametrosreplica implements GenericModel
{
  private String idoficina;
  private String descripcion;
  private String cuentadecorreo_envio;

  public Parametrosreplica ()
  {
  }
  public Parametrosreplica ( String idoficina )
  {
    this ();
    this.idoficina=idoficina;
  }

  public void setIdoficina( String idoficina )
  {
    this.idoficina=idoficina;
  }
  public void setDescripcion( String descripcion )
  {
    this.descripcion=descripcion;
  }
  public void setCuentadecorreo_envio( String cuentadecorreo_envio )
  {
    this.cuentadecorreo_envio=cuentadecorreo_envio;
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
  public String getCuentadecorreo_envio( )
  {
    if ( cuentadecorreo_envio==null )
      return "";
   else
      return cuentadecorreo_envio;
  }
}
