/*
 * Holds one flat record of fields named for a talon and guia, with two string keys, document date
 * and time, sender and consignee ids, and a set of double charges. Values go in through the
 * constructor or setters and come back through getters with no calculation between them. String
 * getters map an unset field to "", while Date getters can return null. Nothing in the class ties
 * the charges to subtotal, iva or the two totals, so those sums are only as consistent as the code
 * that sets them.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Every field starts at its Java default: null, 0 or 0.0.
 */
public class Reportetalonesguia
  implements GenericModel
{
  private String cla_talon;
  private String no_guia;
  /**
   * An int count; the setter accepts zero or negative values without complaint.
   */
  private int bultos;
  private Date fechadoc;
  /**
   * A second, independent Date next to fechadoc. Nothing here merges the two, so a caller that
   * needs one instant has to combine them.
   */
  private Date horadoc;
  private int idremitente;
  private String idoficinarte;
  private int idconsignatario;
  private String idoficinaconsignatario;
  private String iddestino;
  /**
   * Plain int with no fixed set of allowed values; any number set is stored and returned.
   */
  private int tipodestino;
  private double valor;
  private double seguro;
  private double otraslineas;
  private double recoleccion;
  private double maniobras;
  /**
   * totalreal and totalcalculado are stored side by side and never compared or derived from each
   * other here.
   */
  private double totalreal;
  private double totalcalculado;
  private double flete;
  private double cdp;
  private double peso;
  private String contiene;
  private double entrega;
  private double otros;
  private double ferry;
  private double iva;
  private double ivaret;
  /**
   * This int sits among the double charges and is not included in any amount.
   */
  private int ocurre;
  private double descuento;
  private double capufe;
  private double revac;
  private double gps;
  private double subtotal;
  
  /**
   * Creates a record with every field at its default, for filling through the setters.
   */
  public Reportetalonesguia() {}
  
  /**
   * Sets only the two string keys. Dates stay null, ids and counts stay 0, and every charge stays
   * 0.0 until set.
   */
  public Reportetalonesguia(String cla_talon, String no_guia)
  {
    this();
    this.cla_talon = cla_talon;
    this.no_guia = no_guia;
  }
  
  public void setCla_talon(String cla_talon)
  {
    this.cla_talon = cla_talon;
  }
  
  public void setNo_guia(String no_guia)
  {
    this.no_guia = no_guia;
  }
  
  public void setBultos(int bultos)
  {
    this.bultos = bultos;
  }
  
  /**
   * Keeps the caller's Date reference. Mutating that object afterwards also changes what
   * getFechadoc returns.
   */
  public void setFechadoc(Date fechadoc)
  {
    this.fechadoc = fechadoc;
  }
  
  public void setHoradoc(Date horadoc)
  {
    this.horadoc = horadoc;
  }
  
  public void setIdremitente(int idremitente)
  {
    this.idremitente = idremitente;
  }
  
  public void setIdoficinarte(String idoficinarte)
  {
    this.idoficinarte = idoficinarte;
  }
  
  public void setIdconsignatario(int idconsignatario)
  {
    this.idconsignatario = idconsignatario;
  }
  
  public void setIdoficinaconsignatario(String idoficinaconsignatario)
  {
    this.idoficinaconsignatario = idoficinaconsignatario;
  }
  
  public void setIddestino(String iddestino)
  {
    this.iddestino = iddestino;
  }
  
  public void setTipodestino(int tipodestino)
  {
    this.tipodestino = tipodestino;
  }
  
  public void setValor(double valor)
  {
    this.valor = valor;
  }
  
  public void setSeguro(double seguro)
  {
    this.seguro = seguro;
  }
  
  public void setOtraslineas(double otraslineas)
  {
    this.otraslineas = otraslineas;
  }
  
  public void setRecoleccion(double recoleccion)
  {
    this.recoleccion = recoleccion;
  }
  
  public void setManiobras(double maniobras)
  {
    this.maniobras = maniobras;
  }
  
  public void setTotalreal(double totalreal)
  {
    this.totalreal = totalreal;
  }
  
  public void setTotalcalculado(double totalcalculado)
  {
    this.totalcalculado = totalcalculado;
  }
  
  public void setFlete(double flete)
  {
    this.flete = flete;
  }
  
  public void setCdp(double cdp)
  {
    this.cdp = cdp;
  }
  
  public void setPeso(double peso)
  {
    this.peso = peso;
  }
  
  public void setContiene(String contiene)
  {
    this.contiene = contiene;
  }
  
  public void setEntrega(double entrega)
  {
    this.entrega = entrega;
  }
  
  public void setOtros(double otros)
  {
    this.otros = otros;
  }
  
  public void setFerry(double ferry)
  {
    this.ferry = ferry;
  }
  
  public void setIva(double iva)
  {
    this.iva = iva;
  }
  
  public void setIvaret(double ivaret)
  {
    this.ivaret = ivaret;
  }
  
  public void setOcurre(int ocurre)
  {
    this.ocurre = ocurre;
  }
  
  public void setDescuento(double descuento)
  {
    this.descuento = descuento;
  }
  
  public void setCapufe(double capufe)
  {
    this.capufe = capufe;
  }
  
  public void setRevac(double revac)
  {
    this.revac = revac;
  }
  
  public void setGps(double gps)
  {
    this.gps = gps;
  }
  
  public void setSubtotal(double subtotal)
  {
    this.subtotal = subtotal;
  }
  
  /**
   * Returns "" for an unset key instead of null. For example, after new Reportetalonesguia() this
   * yields "" rather than throwing when a caller calls length() on it.
   */
  public String getCla_talon()
  {
    if (this.cla_talon == null) {
      return "";
    }
    return this.cla_talon;
  }
  
  public String getNo_guia()
  {
    if (this.no_guia == null) {
      return "";
    }
    return this.no_guia;
  }
  
  public int getBultos()
  {
    return this.bultos;
  }
  
  /**
   * Returns null when no date was set, so callers must guard before formatting.
   */
  public Date getFechadoc()
  {
    return this.fechadoc;
  }
  
  public Date getHoradoc()
  {
    return this.horadoc;
  }
  
  public int getIdremitente()
  {
    return this.idremitente;
  }
  
  public String getIdoficinarte()
  {
    if (this.idoficinarte == null) {
      return "";
    }
    return this.idoficinarte;
  }
  
  public int getIdconsignatario()
  {
    return this.idconsignatario;
  }
  
  public String getIdoficinaconsignatario()
  {
    if (this.idoficinaconsignatario == null) {
      return "";
    }
    return this.idoficinaconsignatario;
  }
  
  public String getIddestino()
  {
    if (this.iddestino == null) {
      return "";
    }
    return this.iddestino;
  }
  
  public int getTipodestino()
  {
    return this.tipodestino;
  }
  
  public double getValor()
  {
    return this.valor;
  }
  
  public double getSeguro()
  {
    return this.seguro;
  }
  
  public double getOtraslineas()
  {
    return this.otraslineas;
  }
  
  public double getRecoleccion()
  {
    return this.recoleccion;
  }
  
  public double getManiobras()
  {
    return this.maniobras;
  }
  
  public double getTotalreal()
  {
    return this.totalreal;
  }
  
  public double getTotalcalculado()
  {
    return this.totalcalculado;
  }
  
  public double getFlete()
  {
    return this.flete;
  }
  
  public double getCdp()
  {
    return this.cdp;
  }
  
  public double getPeso()
  {
    return this.peso;
  }
  
  /**
   * Same empty-string default as the other String getters. A record built by the two-argument
   * constructor returns "" here.
   */
  public String getContiene()
  {
    if (this.contiene == null) {
      return "";
    }
    return this.contiene;
  }
  
  public double getEntrega()
  {
    return this.entrega;
  }
  
  public double getOtros()
  {
    return this.otros;
  }
  
  public double getFerry()
  {
    return this.ferry;
  }
  
  public double getIva()
  {
    return this.iva;
  }
  
  public double getIvaret()
  {
    return this.ivaret;
  }
  
  public int getOcurre()
  {
    return this.ocurre;
  }
  
  public double getDescuento()
  {
    return this.descuento;
  }
  
  public double getCapufe()
  {
    return this.capufe;
  }
  
  public double getRevac()
  {
    return this.revac;
  }
  
  public double getGps()
  {
    return this.gps;
  }
  
  public double getSubtotal()
  {
    return this.subtotal;
  }
}
