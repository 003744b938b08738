/*
 * Records one adjustment authorization tied to an office, a no_guia, a cla_talon, a folioviaje and
 * a noeconomico. It also holds an int tipoautorizacion, the adjustment found and the one applied
 * as doubles, the staff id, Date stamps and free-text observaciones. Values are passed in through
 * the constructor or setters and returned unchanged, except that all six String getters replace
 * null with an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Autorizacion_ajuste
    implements GenericModel
{

  public Autorizacion_ajuste()
  {
  }

  /**
   * Fills the five identifying strings and both dates in one call. It leaves tipoautorizacion,
   * ajusteencontrado, ajusteaplicado and idpersonal at 0 and observaciones at null, so those must
   * be set separately.
   */
  public Autorizacion_ajuste(String idoficina, String no_guia, String cla_talon,
  String folioviaje, String noeconomico,
                             Date fechamod, Date horamod)
  {
    this();
    this.idoficina = idoficina;
    this.no_guia = no_guia;
    this.cla_talon = cla_talon;
    this.folioviaje = folioviaje;
    this.noeconomico = noeconomico;
    this.fechamod = fechamod;
    this.horamod = horamod;
  }

  public void setIdoficina(String idoficina)
  {
    this.idoficina = idoficina;
  }

  public void setNo_guia(String no_guia)
  {
    this.no_guia = no_guia;
  }

  public void setCla_talon(String cla_talon)
  {
    this.cla_talon = cla_talon;
  }

  public void setFolioviaje(String folioviaje)
  {
    this.folioviaje = folioviaje;
  }

  public void setNoeconomico(String noeconomico)
  {
    this.noeconomico = noeconomico;
  }

  public void setTipoautorizacion(int tipoautorizacion)
  {
    this.tipoautorizacion = tipoautorizacion;
  }

  /**
   * ajusteencontrado and ajusteaplicado are independent fields and nothing here compares them, so
   * a record may hold, for example, 12.5 found and 10.0 applied without any check.
   */
  public void setAjusteencontrado(double ajusteencontrado)
  {
    this.ajusteencontrado = ajusteencontrado;
  }

  public void setAjusteaplicado(double ajusteaplicado)
  {
    this.ajusteaplicado = ajusteaplicado;
  }

  public void setIdpersonal(int idpersonal)
  {
    this.idpersonal = idpersonal;
  }

  public void setFechamod(Date fechamod)
  {
    this.fechamod = fechamod;
  }

  public void setHoramod(Date horamod)
  {
    this.horamod = horamod;
  }

  public void setObservaciones(String observaciones)
  {
    this.observaciones = observaciones;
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

  public String getNo_guia()
  {
    if (no_guia == null)
    {
      return "";
    }
    else
    {
      return no_guia;
    }

  }

  public String getCla_talon()
  {
    if (cla_talon == null)
    {
      return "";
    }
    else
    {
      return cla_talon;
    }

  }

  public String getFolioviaje()
  {
    if (folioviaje == null)
    {
      return "";
    }
    else
    {
      return folioviaje;
    }

  }

  public String getNoeconomico()
  {
    if (noeconomico == null)
    {
      return "";
    }
    else
    {
      return noeconomico;
    }

  }

  public int getTipoautorizacion()
  {
    return tipoautorizacion;
  }

  public double getAjusteencontrado()
  {
    return ajusteencontrado;
  }

  public double getAjusteaplicado()
  {
    return ajusteaplicado;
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

  /**
   * Returns "" when no observaciones were given, so a record built with the seven-argument
   * constructor reads back empty text here.
   */
  public String getObservaciones()
  {
    if (observaciones == null)
    {
      return "";
    }
    else
    {
      return observaciones;
    }
  }

  private String idoficina;
  private String no_guia;
  private String cla_talon;
  private String folioviaje;
  private String noeconomico;
  private int tipoautorizacion;
  private double ajusteencontrado;
  private double ajusteaplicado;
  private int idpersonal;
  private Date fechamod;
  private Date horamod;
  private String observaciones;
}
