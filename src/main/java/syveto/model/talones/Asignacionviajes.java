/*
 * Models one asignacionviajes entry whose key is a long, unlike the int keys of the neighbouring
 * models, so values above Integer.MAX_VALUE fit. It holds assignment Date stamps (fechaasign,
 * horaasign), modification stamps (fechamod, horamod), client and office identifiers, the staff
 * id, an int estatus and idrequerimientohistorico. Setters store values as passed; the two office
 * getters return "" for null, and the Date getters return null when unset.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Asignacionviajes
    implements GenericModel
{
  public Asignacionviajes()
  {
    // Written as 0L to match the long field. For example, new Asignacionviajes(3000000000L) keeps
    // its key intact, where an int field could not hold that value.
    idasignacionviajes = 0L;
  }

  public Asignacionviajes(long idasignacionviajes)
  {
    this();
    this.idasignacionviajes = idasignacionviajes;
  }

  public void setIdasignacionviajes(long idasignacionviajes)
  {
    this.idasignacionviajes = idasignacionviajes;
  }

  public void setFechaasign(Date fechaasign)
  {
    this.fechaasign = fechaasign;
  }

  public void setHoraasign(Date horaasign)
  {
    this.horaasign = horaasign;
  }

  public void setFechamod(Date fechamod)
  {
    this.fechamod = fechamod;
  }

  public void setHoramod(Date horamod)
  {
    this.horamod = horamod;
  }

  public void setIdcliente(int idcliente)
  {
    this.idcliente = idcliente;
  }

  public void setIdoficinacliente(String idoficinacliente)
  {
    this.idoficinacliente = idoficinacliente;
  }

  public void setIdoficina(String idoficina)
  {
    this.idoficina = idoficina;
  }

  public void setIdpersonal(int idpersonal)
  {
    this.idpersonal = idpersonal;
  }

  public void setEstatus(int estatus)
  {
    this.estatus = estatus;
  }

  public void setIdrequerimientohistorico(int idrequerimientohistorico)
  {
    this.idrequerimientohistorico = idrequerimientohistorico;
  }

  public long getIdasignacionviajes()
  {
    return idasignacionviajes;
  }

  public Date getFechaasign()
  {
    return fechaasign;
  }

  public Date getHoraasign()
  {
    return horaasign;
  }

  public Date getFechamod()
  {
    return fechamod;
  }

  public Date getHoramod()
  {
    return horamod;
  }

  public int getIdcliente()
  {
    return idcliente;
  }

  /**
   * Both office getters behave the same way: a null idoficinacliente or idoficina reads back as
   * "", so an unset office and an empty one compare equal.
   */
  public String getIdoficinacliente()
  {
    if (idoficinacliente == null)
    {
      return "";
    }
    else
    {
      return idoficinacliente;
    }

  }

  public String getIdoficina()
  {
    if (idoficina == null)
    {
      return "";
    }
    else
    {
      return idoficina;
    }

  }

  public int getIdpersonal()
  {
    return idpersonal;
  }

  public int getEstatus()
  {
    return estatus;
  }

  public int getIdrequerimientohistorico()
  {
    return idrequerimientohistorico;
  }

  private long idasignacionviajes;
  private Date fechaasign;
  private Date horaasign;
  private Date fechamod;
  private Date horamod;
  private int idcliente;
  private String idoficinacliente;
  private String idoficina;
  private int idpersonal;
  private int estatus;
  private int idrequerimientohistorico;
}
