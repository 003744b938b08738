/*
 * Carries one Unidadesgastosespeciales record as a mutable GenericModel bean whose constructor
 * takes noeconomico, idtipounidad and idgasto. idcliente, idoficinacliente, idpersonal and the two
 * Date fields are filled only by setters. Getters return the stored values unchanged, except that
 * getNoeconomico and getIdoficinacliente return an empty string when the field is null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidadesgastosespeciales implements GenericModel
{

  private String noeconomico;
  private int idtipounidad;
  private int idgasto;
  private int idcliente;
  /**
   * idcliente and idoficinacliente are set independently, and nothing requires both to be present;
   * an unset pair reads back as 0 and an empty string.
   */
  private String idoficinacliente;
  private int idpersonal;
  private Date fechamod;
  private Date horamod;

  public Unidadesgastosespeciales()
  {
  }
  
  public Unidadesgastosespeciales( String noeconomico, int idtipounidad, int idgasto )
  {
    this();
    this.noeconomico = noeconomico;
    this.idtipounidad = idtipounidad;
    this.idgasto = idgasto;
  }

  public void setNoeconomico( String noeconomico )
  {
    this.noeconomico = noeconomico;
  }

  public void setIdtipounidad( int idtipounidad )
  {
    this.idtipounidad = idtipounidad;
  }

  public void setIdgasto( int idgasto )
  {
    this.idgasto = idgasto;
  }

  public void setIdcliente( int idcliente )
  {
    this.idcliente = idcliente;
  }

  public void setIdoficinacliente( String idoficinacliente )
  {
    this.idoficinacliente = idoficinacliente;
  }

  public void setIdpersonal( int idpersonal )
  {
    this.idpersonal = idpersonal;
  }

  public void setFechamod( Date fechamod )
  {
    this.fechamod = fechamod;
  }

  public void setHoramod( Date horamod )
  {
    this.horamod = horamod;
  }

  public String getNoeconomico()
  {
    // The braceless if guards only the return of the empty string; the final return runs for every
    // non-null value.
    if( noeconomico == null )
      return "";
    return noeconomico;
  }

  public int getIdtipounidad()
  {
    return idtipounidad;
  }

  public int getIdgasto()
  {
    return idgasto;
  }

  public int getIdcliente()
  {
    return idcliente;
  }

  public String getIdoficinacliente()
  {
    if( idoficinacliente == null )
      return "";
    return idoficinacliente;
  }

  public int getIdpersonal()
  {
    return idpersonal;
  }

  public Date getFechamod()
  {
    return fechamod;
  }

  public Date getHoramod()
  {
    return horamod;
  }
}
