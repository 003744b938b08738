/*
 * Holds one flat record of report values: a date, report, trip and unit keys, a few text fields, a
 * long run of double amounts and three int counts. Data enters through the four-argument
 * constructor or the setters and leaves through the getters. No method computes, rounds or
 * cross-checks anything, so any relation between the totals must be kept by the code that fills
 * the object. String getters turn an unset field into an empty string. Date and numeric getters
 * return the stored value unchanged.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Until a constructor or setter assigns them, fields hold Java's defaults: null for String and
 * Date, 0 or 0.0 for numbers. An object made with the empty constructor and never filled reads
 * back as empty strings, a null date and zeros.
 */
public class Reportesviajesdetalle
  implements GenericModel
{
  /**
   * May stay null. Unlike the String getters, getFecha does not replace null with a default.
   */
  private Date fecha;
  private int idreporte;
  private int numerocircuito;
  private String serie;
  /**
   * This is the only long field, and the constructor takes it as long as well. A trip id above
   * 2147483647 (Integer.MAX_VALUE) fits here, while idreporte and idunidad would overflow past
   * that value.
   */
  private long idviaje;
  private String idoficinaviaje;
  private String idoficinaorigen;
  private int idunidad;
  private String noeconomico;
  /**
   * Kept as free text rather than a Date, so no time format is parsed or checked; whatever string
   * is set comes back unchanged.
   */
  private String horariosalida;
  /**
   * The amounts from here on are double, so sums of them carry binary rounding: 0.1 + 0.2 yields
   * 0.30000000000000004. Code that prints or compares these totals has to round them itself.
   */
  private double totalrecoleccion;
  private double totalmaniobras;
  private double totalcdp;
  private double totalflete;
  private double totalreal;
  private double totaldocumentado;
  /**
   * This int count sits among the double amounts. talonesocurre and talonesconexion further down
   * are the other two int counts.
   */
  private int talonesdistribucion;
  private double totalseguro;
  private double totalcapufe;
  private double totalentrega;
  private double totalferry;
  private double totaldescuento;
  private double totalolrvc;
  private double totalimporteotros;
  private double totalgps;
  private double totalsubtotal;
  private double totaliva;
  private double totalretenciones;
  private double totalotraslineas;
  private double totalocurre;
  private double totalotrosorigen;
  private double totalotrosdestino;
  private double totalguiasrecoleccion;
  private double totalconexion;
  private int talonesocurre;
  private int talonesconexion;
  private double totaldistribucion;
  
  /**
   * Leaves every field at its default, so an object built this way is filled only through the
   * setters.
   */
  public Reportesviajesdetalle() {}
  
  /**
   * Seeds only the four key fields. The strings stay null and read back as "", and every amount
   * and count stays 0 until its own setter runs. The this() call runs the empty constructor, which
   * adds nothing beyond the field defaults.
   */
  public Reportesviajesdetalle(Date fecha, int idreporte, long idviaje, int idunidad)
  {
    this();
    this.fecha = fecha;
    this.idreporte = idreporte;
    this.idviaje = idviaje;
    this.idunidad = idunidad;
  }
  
  /**
   * Stores the caller's Date object itself rather than a copy. If the caller later changes that
   * Date, what getFecha returns changes with it.
   */
  public void setFecha(Date fecha)
  {
    this.fecha = fecha;
  }
  
  public void setIdreporte(int idreporte)
  {
    this.idreporte = idreporte;
  }
  
  public void setNumerocircuito(int numerocircuito)
  {
    this.numerocircuito = numerocircuito;
  }
  
  public void setSerie(String serie)
  {
    this.serie = serie;
  }
  
  public void setIdviaje(long idviaje)
  {
    this.idviaje = idviaje;
  }
  
  public void setIdoficinaviaje(String idoficinaviaje)
  {
    this.idoficinaviaje = idoficinaviaje;
  }
  
  public void setIdoficinaorigen(String idoficinaorigen)
  {
    this.idoficinaorigen = idoficinaorigen;
  }
  
  public void setIdunidad(int idunidad)
  {
    this.idunidad = idunidad;
  }
  
  public void setNoeconomico(String noeconomico)
  {
    this.noeconomico = noeconomico;
  }
  
  public void setHorariosalida(String horariosalida)
  {
    this.horariosalida = horariosalida;
  }
  
  /**
   * No setter checks sign or range: a negative, NaN or infinite amount is stored exactly as
   * passed.
   */
  public void setTotalrecoleccion(double totalrecoleccion)
  {
    this.totalrecoleccion = totalrecoleccion;
  }
  
  public void setTotalmaniobras(double totalmaniobras)
  {
    this.totalmaniobras = totalmaniobras;
  }
  
  public void setTotalcdp(double totalcdp)
  {
    this.totalcdp = totalcdp;
  }
  
  public void setTotalflete(double totalflete)
  {
    this.totalflete = totalflete;
  }
  
  public void setTotalreal(double totalreal)
  {
    this.totalreal = totalreal;
  }
  
  public void setTotaldocumentado(double totaldocumentado)
  {
    this.totaldocumentado = totaldocumentado;
  }
  
  public void setTalonesdistribucion(int talonesdistribucion)
  {
    this.talonesdistribucion = talonesdistribucion;
  }
  
  public void setTotalseguro(double totalseguro)
  {
    this.totalseguro = totalseguro;
  }
  
  public void setTotalcapufe(double totalcapufe)
  {
    this.totalcapufe = totalcapufe;
  }
  
  public void setTotalentrega(double totalentrega)
  {
    this.totalentrega = totalentrega;
  }
  
  public void setTotalferry(double totalferry)
  {
    this.totalferry = totalferry;
  }
  
  public void setTotaldescuento(double totaldescuento)
  {
    this.totaldescuento = totaldescuento;
  }
  
  public void setTotalolrvc(double totalolrvc)
  {
    this.totalolrvc = totalolrvc;
  }
  
  public void setTotalimporteotros(double totalimporteotros)
  {
    this.totalimporteotros = totalimporteotros;
  }
  
  public void setTotalgps(double totalgps)
  {
    this.totalgps = totalgps;
  }
  
  public void setTotalsubtotal(double totalsubtotal)
  {
    this.totalsubtotal = totalsubtotal;
  }
  
  public void setTotaliva(double totaliva)
  {
    this.totaliva = totaliva;
  }
  
  public void setTotalretenciones(double totalretenciones)
  {
    this.totalretenciones = totalretenciones;
  }
  
  public void setTotalotraslineas(double totalotraslineas)
  {
    this.totalotraslineas = totalotraslineas;
  }
  
  public void setTotalocurre(double totalocurre)
  {
    this.totalocurre = totalocurre;
  }
  
  public void setTotalotrosorigen(double totalotrosorigen)
  {
    this.totalotrosorigen = totalotrosorigen;
  }
  
  public void setTotalotrosdestino(double totalotrosdestino)
  {
    this.totalotrosdestino = totalotrosdestino;
  }
  
  public void setTotalguiasrecoleccion(double totalguiasrecoleccion)
  {
    this.totalguiasrecoleccion = totalguiasrecoleccion;
  }
  
  public void setTotalconexion(double totalconexion)
  {
    this.totalconexion = totalconexion;
  }
  
  public void setTalonesocurre(int talonesocurre)
  {
    this.talonesocurre = talonesocurre;
  }
  
  public void setTalonesconexion(int talonesconexion)
  {
    this.talonesconexion = talonesconexion;
  }
  
  public void setTotaldistribucion(double totaldistribucion)
  {
    this.totaldistribucion = totaldistribucion;
  }
  
  /**
   * Returns the stored Date object, or null when neither the constructor nor setFecha supplied
   * one. Callers must check for null before formatting it.
   */
  public Date getFecha()
  {
    return this.fecha;
  }
  
  public int getIdreporte()
  {
    return this.idreporte;
  }
  
  public int getNumerocircuito()
  {
    return this.numerocircuito;
  }
  
  /**
   * When serie was never set, this returns "" instead of null. Callers can then concatenate or
   * compare without a null check, though they cannot tell an unset serie from one set to "".
   */
  public String getSerie()
  {
    if (this.serie == null) {
      return "";
    }
    return this.serie;
  }
  
  public long getIdviaje()
  {
    return this.idviaje;
  }
  
  public String getIdoficinaviaje()
  {
    if (this.idoficinaviaje == null) {
      return "";
    }
    return this.idoficinaviaje;
  }
  
  public String getIdoficinaorigen()
  {
    if (this.idoficinaorigen == null) {
      return "";
    }
    return this.idoficinaorigen;
  }
  
  public int getIdunidad()
  {
    return this.idunidad;
  }
  
  /**
   * Same null-to-empty rule as getSerie. A unit whose number was never set shows as an empty
   * string, not the text "null".
   */
  public String getNoeconomico()
  {
    if (this.noeconomico == null) {
      return "";
    }
    return this.noeconomico;
  }
  
  public String getHorariosalida()
  {
    if (this.horariosalida == null) {
      return "";
    }
    return this.horariosalida;
  }
  
  /**
   * Each totals getter returns the raw stored double with no rounding or formatting applied.
   */
  public double getTotalrecoleccion()
  {
    return this.totalrecoleccion;
  }
  
  public double getTotalmaniobras()
  {
    return this.totalmaniobras;
  }
  
  public double getTotalcdp()
  {
    return this.totalcdp;
  }
  
  public double getTotalflete()
  {
    return this.totalflete;
  }
  
  public double getTotalreal()
  {
    return this.totalreal;
  }
  
  public double getTotaldocumentado()
  {
    return this.totaldocumentado;
  }
  
  public int getTalonesdistribucion()
  {
    return this.talonesdistribucion;
  }
  
  public double getTotalseguro()
  {
    return this.totalseguro;
  }
  
  public double getTotalcapufe()
  {
    return this.totalcapufe;
  }
  
  public double getTotalentrega()
  {
    return this.totalentrega;
  }
  
  public double getTotalferry()
  {
    return this.totalferry;
  }
  
  public double getTotaldescuento()
  {
    return this.totaldescuento;
  }
  
  public double getTotalolrvc()
  {
    return this.totalolrvc;
  }
  
  public double getTotalimporteotros()
  {
    return this.totalimporteotros;
  }
  
  public double getTotalgps()
  {
    return this.totalgps;
  }
  
  public double getTotalsubtotal()
  {
    return this.totalsubtotal;
  }
  
  public double getTotaliva()
  {
    return this.totaliva;
  }
  
  public double getTotalretenciones()
  {
    return this.totalretenciones;
  }
  
  public double getTotalotraslineas()
  {
    return this.totalotraslineas;
  }
  
  public double getTotalocurre()
  {
    return this.totalocurre;
  }
  
  public double getTotalotrosorigen()
  {
    return this.totalotrosorigen;
  }
  
  public double getTotalotrosdestino()
  {
    return this.totalotrosdestino;
  }
  
  public double getTotalguiasrecoleccion()
  {
    return this.totalguiasrecoleccion;
  }
  
  public double getTotalconexion()
  {
    return this.totalconexion;
  }
  
  public int getTalonesocurre()
  {
    return this.talonesocurre;
  }
  
  public int getTalonesconexion()
  {
    return this.talonesconexion;
  }
  
  public double getTotaldistribucion()
  {
    return this.totaldistribucion;
  }
}
