/*
 * Holds one flat record of place, date and report keys plus summed charges and counts. The
 * five-argument constructor sets the keys, and the setters fill the remaining numbers. Getters
 * return the values unchanged, apart from the place id, which reads as "" when unset. Three int
 * counts sit beside three double amounts of matching names, and nothing here keeps a count and its
 * amount in step.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Fields default to null, 0 or 0.0 until assigned; no setter validates its input.
 */
public class Reportetotalesoficinadias
  implements GenericModel
{
  /**
   * idlugar is text and tipolugar is an int. The class does not check that the two agree, so any
   * pairing set is stored.
   */
  private String idlugar;
  private int tipolugar;
  private Date fecha;
  private int idreporte;
  private double recoleccion;
  private double maniobras;
  private double cdp;
  private double flete;
  /**
   * talones is an int count, while total and the charges around it are doubles. Sums of those
   * doubles carry binary rounding, such as 0.1 + 0.2 = 0.30000000000000004.
   */
  private int talones;
  private double total;
  private double seguro;
  private double capufe;
  private double entrega;
  private double ferry;
  private double descuento;
  private double olrvc;
  private double gps;
  private double subtotal;
  private double iva;
  private double retenciones;
  private double otraslineas;
  private int talonesocurre;
  private double otros;
  /**
   * Set by the five-argument constructor or setTiporeporte; any int is accepted.
   */
  private int tiporeporte;
  /**
   * Counts and amounts form pairs, such as talonesdistribucion with importedistribucion and
   * talonesconexion with importeconexion. Each is set separately, so a count of 0 can sit beside a
   * nonzero amount.
   */
  private int talonesdistribucion;
  private int talonesconexion;
  private double importedistribucion;
  private double importeocurre;
  private double importeconexion;
  
  /**
   * Leaves every field at its default, so the keys must come from the setters.
   */
  public Reportetotalesoficinadias() {}
  
  /**
   * Seeds the five key fields only. Every charge, count and amount stays at 0 until its setter
   * runs.
   */
  public Reportetotalesoficinadias(String idlugar, int tipolugar, Date fecha, int idreporte, int tiporeporte)
  {
    this();
    this.idlugar = idlugar;
    this.tipolugar = tipolugar;
    this.fecha = fecha;
    this.idreporte = idreporte;
    this.tiporeporte = tiporeporte;
  }
  
  public void setIdlugar(String idlugar)
  {
    this.idlugar = idlugar;
  }
  
  public void setTipolugar(int tipolugar)
  {
    this.tipolugar = tipolugar;
  }
  
  /**
   * Keeps the caller's Date reference as is, so later changes to that object also show through
   * getFecha.
   */
  public void setFecha(Date fecha)
  {
    this.fecha = fecha;
  }
  
  public void setIdreporte(int idreporte)
  {
    this.idreporte = idreporte;
  }
  
  public void setRecoleccion(double recoleccion)
  {
    this.recoleccion = recoleccion;
  }
  
  public void setManiobras(double maniobras)
  {
    this.maniobras = maniobras;
  }
  
  public void setCdp(double cdp)
  {
    this.cdp = cdp;
  }
  
  public void setFlete(double flete)
  {
    this.flete = flete;
  }
  
  public void setTalones(int talones)
  {
    this.talones = talones;
  }
  
  public void setTotal(double total)
  {
    this.total = total;
  }
  
  public void setSeguro(double seguro)
  {
    this.seguro = seguro;
  }
  
  public void setCapufe(double capufe)
  {
    this.capufe = capufe;
  }
  
  public void setEntrega(double entrega)
  {
    this.entrega = entrega;
  }
  
  public void setFerry(double ferry)
  {
    this.ferry = ferry;
  }
  
  public void setDescuento(double descuento)
  {
    this.descuento = descuento;
  }
  
  public void setOlrvc(double olrvc)
  {
    this.olrvc = olrvc;
  }
  
  public void setGps(double gps)
  {
    this.gps = gps;
  }
  
  public void setSubtotal(double subtotal)
  {
    this.subtotal = subtotal;
  }
  
  public void setIva(double iva)
  {
    this.iva = iva;
  }
  
  public void setRetenciones(double retenciones)
  {
    this.retenciones = retenciones;
  }
  
  public void setOtraslineas(double otraslineas)
  {
    this.otraslineas = otraslineas;
  }
  
  public void setTalonesocurre(int talonesocurre)
  {
    this.talonesocurre = talonesocurre;
  }
  
  public void setOtros(double otros)
  {
    this.otros = otros;
  }
  
  public void setTiporeporte(int tiporeporte)
  {
    this.tiporeporte = tiporeporte;
  }
  
  public void setTalonesdistribucion(int talonesdistribucion)
  {
    this.talonesdistribucion = talonesdistribucion;
  }
  
  public void setTalonesconexion(int talonesconexion)
  {
    this.talonesconexion = talonesconexion;
  }
  
  public void setImportedistribucion(double importedistribucion)
  {
    this.importedistribucion = importedistribucion;
  }
  
  public void setImporteocurre(double importeocurre)
  {
    this.importeocurre = importeocurre;
  }
  
  public void setImporteconexion(double importeconexion)
  {
    this.importeconexion = importeconexion;
  }
  
  /**
   * An unset or null idlugar reads as "". Code grouping records by place therefore puts a record
   * with no place under the empty key rather than failing on null.
   */
  public String getIdlugar()
  {
    if (this.idlugar == null) {
      return "";
    }
    return this.idlugar;
  }
  
  public int getTipolugar()
  {
    return this.tipolugar;
  }
  
  /**
   * Returns null when no date was given, so callers must check before formatting it.
   */
  public Date getFecha()
  {
    return this.fecha;
  }
  
  public int getIdreporte()
  {
    return this.idreporte;
  }
  
  public double getRecoleccion()
  {
    return this.recoleccion;
  }
  
  public double getManiobras()
  {
    return this.maniobras;
  }
  
  public double getCdp()
  {
    return this.cdp;
  }
  
  public double getFlete()
  {
    return this.flete;
  }
  
  public int getTalones()
  {
    return this.talones;
  }
  
  public double getTotal()
  {
    return this.total;
  }
  
  public double getSeguro()
  {
    return this.seguro;
  }
  
  public double getCapufe()
  {
    return this.capufe;
  }
  
  public double getEntrega()
  {
    return this.entrega;
  }
  
  public double getFerry()
  {
    return this.ferry;
  }
  
  public double getDescuento()
  {
    return this.descuento;
  }
  
  public double getOlrvc()
  {
    return this.olrvc;
  }
  
  public double getGps()
  {
    return this.gps;
  }
  
  public double getSubtotal()
  {
    return this.subtotal;
  }
  
  public double getIva()
  {
    return this.iva;
  }
  
  public double getRetenciones()
  {
    return this.retenciones;
  }
  
  public double getOtraslineas()
  {
    return this.otraslineas;
  }
  
  public int getTalonesocurre()
  {
    return this.talonesocurre;
  }
  
  public double getOtros()
  {
    return this.otros;
  }
  
  public int getTiporeporte()
  {
    return this.tiporeporte;
  }
  
  public int getTalonesdistribucion()
  {
    return this.talonesdistribucion;
  }
  
  public int getTalonesconexion()
  {
    return this.talonesconexion;
  }
  
  public double getImportedistribucion()
  {
    return this.importedistribucion;
  }
  
  public double getImporteocurre()
  {
    return this.importeocurre;
  }
  
  public double getImporteconexion()
  {
    return this.importeconexion;
  }
}
