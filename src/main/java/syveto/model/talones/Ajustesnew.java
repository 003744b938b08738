/*
 * Carries one adjustment row keyed by cla_talon and idoficina. It holds identity strings, the
 * staff id, Date stamps, a camposajustados count, the current and previous no_guia, and a set of
 * double amounts from flete through revac. The class only stores and returns values and computes
 * nothing, so subtotal, iva, iva_ret and total hold whatever the caller sets and are not checked
 * against the other amounts. The four String getters map null to an empty string, numeric fields
 * default to 0, and the Date fields default to null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ajustesnew
    implements GenericModel
{

  /**
   * Leaves every field at its Java default, so a fresh instance reports "" for its strings, 0 or
   * 0.0 for its numbers, and null for fecha and hora.
   */
  public Ajustesnew ()
  {
  }

  /**
   * The this() call does no work because the no-argument constructor is empty. Only cla_talon and
   * idoficina are filled, and a null passed for either still reads back as "".
   */
  public Ajustesnew ( String cla_talon, String idoficina )
  {
    this ();
    this.cla_talon = cla_talon;
    this.idoficina = idoficina;
  }

  public void setCla_talon ( String cla_talon )
  {
    this.cla_talon = cla_talon;
  }

  public void setPorcentaje ( double porcentaje )
  {
    this.porcentaje = porcentaje;
  }

  public void setIdoficina ( String idoficina )
  {
    this.idoficina = idoficina;
  }

  public void setIdpersonal ( int idpersonal )
  {
    this.idpersonal = idpersonal;
  }

  public void setFecha ( Date fecha )
  {
    this.fecha = fecha;
  }

  public void setHora ( Date hora )
  {
    this.hora = hora;
  }

  public void setNo_guia ( String no_guia )
  {
    this.no_guia = no_guia;
  }

  /**
   * Stored as a plain int with no range check, so any value the caller passes, negative ones
   * included, is kept as it is.
   */
  public void setCamposajustados ( int camposajustados )
  {
    this.camposajustados = camposajustados;
  }

  public void setNo_guiaanterior ( String no_guiaanterior )
  {
    this.no_guiaanterior = no_guiaanterior;
  }

  public void setFlete ( double flete )
  {
    this.flete = flete;
  }

  public void setSeguro ( double seguro )
  {
    this.seguro = seguro;
  }

  public void setCapufe ( double capufe )
  {
    this.capufe = capufe;
  }

  public void setCdp ( double cdp )
  {
    this.cdp = cdp;
  }

  public void setFerry ( double ferry )
  {
    this.ferry = ferry;
  }

  public void setRecoleccion ( double recoleccion )
  {
    this.recoleccion = recoleccion;
  }

  public void setEntrega ( double entrega )
  {
    this.entrega = entrega;
  }

  public void setManiobras ( double maniobras )
  {
    this.maniobras = maniobras;
  }

  public void setDescuento ( double descuento )
  {
    this.descuento = descuento;
  }

  public void setOtros ( double otros )
  {
    this.otros = otros;
  }

  public void setCybercliente ( double cybercliente )
  {
    this.cybercliente = cybercliente;
  }

  /**
   * Nothing keeps subtotal, iva, iva_ret and total in step: setting flete to 100.0 leaves subtotal
   * at its previous value until setSubtotal is also called.
   */
  public void setSubtotal ( double subtotal )
  {
    this.subtotal = subtotal;
  }

  public void setIva ( double iva )
  {
    this.iva = iva;
  }

  public void setIva_ret ( double iva_ret )
  {
    this.iva_ret = iva_ret;
  }

  public void setOtraslineas ( double otraslineas )
  {
    this.otraslineas = otraslineas;
  }

  public void setTotal ( double total )
  {
    this.total = total;
  }

  public void setRevac ( double revac )
  {
    this.revac = revac;
  }

  public String getCla_talon ()
  {
    if ( cla_talon == null )
      return "";
    return cla_talon;
  }

  public double getPorcentaje ()
  {
    return porcentaje;
  }

  public String getIdoficina ()
  {
    if ( idoficina == null )
      return "";
    return idoficina;
  }

  public int getIdpersonal ()
  {
    return idpersonal;
  }

  public Date getFecha ()
  {
    return fecha;
  }

  public Date getHora ()
  {
    return hora;
  }

  public String getNo_guia ()
  {
    if ( no_guia == null )
      return "";
    return no_guia;
  }

  public int getCamposajustados ()
  {
    return camposajustados;
  }

  /**
   * Like getNo_guia, this returns "" rather than null, so a record with no earlier no_guia cannot
   * be told apart from one whose no_guiaanterior was set to an empty string.
   */
  public String getNo_guiaanterior ()
  {
    if ( no_guiaanterior == null )
      return "";
    return no_guiaanterior;
  }

  public double getFlete ()
  {
    return flete;
  }

  public double getSeguro ()
  {
    return seguro;
  }

  public double getCapufe ()
  {
    return capufe;
  }

  public double getCdp ()
  {
    return cdp;
  }

  public double getFerry ()
  {
    return ferry;
  }

  public double getRecoleccion ()
  {
    return recoleccion;
  }

  public double getEntrega ()
  {
    return entrega;
  }

  public double getManiobras ()
  {
    return maniobras;
  }

  public double getDescuento ()
  {
    return descuento;
  }

  public double getOtros ()
  {
    return otros;
  }

  public double getCybercliente ()
  {
    return cybercliente;
  }

  public double getSubtotal ()
  {
    return subtotal;
  }

  public double getIva ()
  {
    return iva;
  }

  public double getIva_ret ()
  {
    return iva_ret;
  }

  public double getOtraslineas ()
  {
    return otraslineas;
  }

  public double getTotal ()
  {
    return total;
  }

  public double getRevac ()
  {
    return revac;
  }

  private String cla_talon;
  private double porcentaje;
  private String idoficina;
  private int idpersonal;
  private Date fecha;
  private Date hora;
  private String no_guia;
  private int camposajustados;
  private String no_guiaanterior;
  private double flete;
  private double seguro;
  private double capufe;
  private double cdp;
  private double ferry;
  private double recoleccion;
  private double entrega;
  private double maniobras;
  private double descuento;
  private double otros;
  private double cybercliente;
  private double subtotal;
  private double iva;
  private double iva_ret;
  private double otraslineas;
  private double total;
  private double revac;
}
