/*
 * Holds one row of trip-assembly detail as plain mutable state: a shipment document key, its
 * parties, package count and weight, charge amounts with separately stored adjusted amounts, guide
 * and vehicle data, zone and sub-zone data for both the document and the trip, and audit fields.
 * Setters store whatever they are given, with no checks and no derived values. Every String getter
 * turns a null field into an empty string, while Date getters may still return null and numeric
 * getters return zero until set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Each field is private and reached only through its own setter and getter, so an instance carries
 * no logic beyond the null-to-empty rule on text fields.
 */
public class Detarmadodeviajes implements GenericModel {
  /**
   * Numeric identifier for the assembly this row belongs to; together with cla_talon it is the
   * pair the two-argument constructor fills.
   */
  private int idarmado;
  private String cla_talon;
  private Date fechadoc;
  private String oficinadoc;
  private String remitente;
  private String destinatario;
  /**
   * The destination is kept as an int here while the issuing office is text, so the two fields are
   * not interchangeable.
   */
  private int destinotalon;
  private int bultos;
  private double peso;
  private String contiene;
  private String esocurre;
  /**
   * These five charge fields are independent values: nothing here sums suma_flete, recoleccion,
   * maniobras and cdp into total, so setting one leaves total unchanged.
   */
  private double suma_flete;
  private double recoleccion;
  private double maniobras;
  private double cdp;
  private double total;
  /**
   * Adjusted counterparts of the five charges, again stored independently: setting fleteajustado
   * to 120.0 leaves suma_flete and totalajustado exactly as they were.
   */
  private double fleteajustado;
  private double recoleccionajustado;
  private double maniobrasajustado;
  private double cdpajustado;
  private double totalajustado;
  private String no_guia;
  private int tipoguia;
  private int unidad;
  private int idtipounidad;
  private String oficinaguia;
  private Date fechaingresobodega;
  private int idzona;
  private String oficinazona;
  private int ciudadzona;
  private int idzonaviaje;
  private String oficinazonaviaje;
  private int ciudadzonaviaje;
  private int almacen;
  private int estatusviaje;
  private int deptocapturo;
  private int deptocapturoviaje;
  private int idpersonal;
  /**
   * Modification date and time live in two separate Date fields; each is set on its own, so one
   * can be filled while the other stays null.
   */
  private Date fechamod;
  private Date horamod;
  private String coloniadestino;
  private String cpdestino;
  private int conquimico;
  private int idbahia;
  private int tipozona;
  private int tipozonaviaje;
  private int idsubzona;
  private int idsubzonaviaje;
  private String coordenada;

  /**
   * Leaves every field at its Java default: strings and dates null, ints and doubles zero.
   */
  public Detarmadodeviajes() {
  }

  /**
   * Delegates to the no-arg constructor first, then fills only the two key fields; every other
   * field keeps its default.
   */
  public Detarmadodeviajes(int idarmado, String cla_talon){
    this();
    this.idarmado = idarmado;
    this.cla_talon = cla_talon;
  }

  public void setIdarmado(int idarmado){
    this.idarmado = idarmado;
  }

  /**
   * Accepts null; a later getCla_talon call still returns an empty string rather than null.
   */
  public void setCla_talon(String cla_talon){
    this.cla_talon = cla_talon;
  }

  public void setFechadoc(Date fechadoc){
    this.fechadoc = fechadoc;
  }

  public void setOficinadoc(String oficinadoc){
    this.oficinadoc = oficinadoc;
  }

  public void setRemitente(String remitente){
    this.remitente = remitente;
  }

  public void setDestinatario(String destinatario){
    this.destinatario = destinatario;
  }

  public void setDestinotalon(int destinotalon){
    this.destinotalon = destinotalon;
  }

  public void setBultos(int bultos){
    this.bultos = bultos;
  }

  public void setPeso(double peso){
    this.peso = peso;
  }

  public void setContiene(String contiene){
    this.contiene = contiene;
  }

  public void setEsocurre(String esocurre){
    this.esocurre = esocurre;
  }

  public void setSuma_flete(double suma_flete){
    this.suma_flete = suma_flete;
  }

  public void setRecoleccion(double recoleccion){
    this.recoleccion = recoleccion;
  }

  public void setManiobras(double maniobras){
    this.maniobras = maniobras;
  }

  public void setCdp(double cdp){
    this.cdp = cdp;
  }

  /**
   * Stores the value as given; the total is not recomputed from the component charges before or
   * after this call.
   */
  public void setTotal(double total){
    this.total = total;
  }

  public void setFleteajustado(double fleteajustado){
    this.fleteajustado = fleteajustado;
  }

  public void setRecoleccionajustado(double recoleccionajustado){
    this.recoleccionajustado = recoleccionajustado;
  }

  public void setManiobrasajustado(double maniobrasajustado){
    this.maniobrasajustado = maniobrasajustado;
  }

  public void setCdpajustado(double cdpajustado){
    this.cdpajustado = cdpajustado;
  }

  public void setTotalajustado(double totalajustado){
    this.totalajustado = totalajustado;
  }

  public void setNo_guia(String no_guia){
    this.no_guia = no_guia;
  }

  public void setTipoguia(int tipoguia){
    this.tipoguia = tipoguia;
  }

  public void setUnidad(int unidad){
    this.unidad = unidad;
  }

  public void setIdtipounidad(int idtipounidad){
    this.idtipounidad = idtipounidad;
  }

  public void setOficinaguia(String oficinaguia){
    this.oficinaguia = oficinaguia;
  }

  public void setFechaingresobodega(Date fechaingresobodega){
    this.fechaingresobodega = fechaingresobodega;
  }

  public void setIdzona(int idzona){
    this.idzona = idzona;
  }

  public void setOficinazona(String oficinazona){
    this.oficinazona = oficinazona;
  }

  public void setCiudadzona(int ciudadzona){
    this.ciudadzona = ciudadzona;
  }

  public void setIdzonaviaje(int idzonaviaje){
    this.idzonaviaje = idzonaviaje;
  }

  public void setOficinazonaviaje(String oficinazonaviaje){
    this.oficinazonaviaje = oficinazonaviaje;
  }

  public void setCiudadzonaviaje(int ciudadzonaviaje){
    this.ciudadzonaviaje = ciudadzonaviaje;
  }

  public void setAlmacen(int almacen){
    this.almacen = almacen;
  }

  public void setEstatusviaje(int estatusviaje){
    this.estatusviaje = estatusviaje;
  }

  public void setDeptocapturo(int deptocapturo){
    this.deptocapturo = deptocapturo;
  }

  public void setDeptocapturoviaje(int deptocapturoviaje){
    this.deptocapturoviaje = deptocapturoviaje;
  }

  public void setIdpersonal(int idpersonal){
    this.idpersonal = idpersonal;
  }

  public void setFechamod(Date fechamod){
    this.fechamod = fechamod;
  }

  /**
   * Only this field changes; fechamod must be set separately if both parts of the modification
   * moment are needed.
   */
  public void setHoramod(Date horamod){
    this.horamod = horamod;
  }

  public void setColoniadestino(String coloniadestino){
    this.coloniadestino = coloniadestino;
  }

  public void setCpdestino(String cpdestino){
    this.cpdestino = cpdestino;
  }

  public void setConquimico(int conquimico){
    this.conquimico = conquimico;
  }

  public void setIdbahia(int idbahia){
    this.idbahia = idbahia;
  }

  public void setTipozona(int tipozona){
    this.tipozona = tipozona;
  }

  public void setTipozonaviaje(int tipozonaviaje){
    this.tipozonaviaje = tipozonaviaje;
  }

  public void setIdsubzona(int idsubzona){
    this.idsubzona = idsubzona;
  }

  public void setIdsubzonaviaje(int idsubzonaviaje){
    this.idsubzonaviaje = idsubzonaviaje;
  }

  public void setCoordenada(String coordenada){
    this.coordenada = coordenada;
  }

  /**
   * Returns 0 when neither the constructor nor setIdarmado has supplied a value, so 0 cannot be
   * told apart from an explicit zero.
   */
  public int getIdarmado(){
    return this.idarmado;
  }

  /**
   * Null is mapped to "", so after setCla_talon(null) this returns "" and callers cannot
   * distinguish an unset key from an empty one.
   */
  public String getCla_talon(){
    if (this.cla_talon == null) {
      return "";
    }
    return this.cla_talon;
  }

  /**
   * Returns the stored Date reference itself, and null when unset; unlike the text getters there
   * is no substitute value.
   */
  public Date getFechadoc(){
    return this.fechadoc;
  }

  public String getOficinadoc(){
    if (this.oficinadoc == null) {
      return "";
    }
    return this.oficinadoc;
  }

  public String getRemitente(){
    if (this.remitente == null) {
      return "";
    }
    return this.remitente;
  }

  public String getDestinatario(){
    if (this.destinatario == null) {
      return "";
    }
    return this.destinatario;
  }

  public int getDestinotalon(){
    return this.destinotalon;
  }

  public int getBultos(){
    return this.bultos;
  }

  public double getPeso(){
    return this.peso;
  }

  public String getContiene(){
    if (this.contiene == null) {
      return "";
    }
    return this.contiene;
  }

  public String getEsocurre(){
    if (this.esocurre == null) {
      return "";
    }
    return this.esocurre;
  }

  public double getSuma_flete(){
    return this.suma_flete;
  }

  public double getRecoleccion(){
    return this.recoleccion;
  }

  public double getManiobras(){
    return this.maniobras;
  }

  public double getCdp(){
    return this.cdp;
  }

  /**
   * Returns exactly what setTotal last stored, or 0.0 if it was never called.
   */
  public double getTotal(){
    return this.total;
  }

  public double getFleteajustado(){
    return this.fleteajustado;
  }

  public double getRecoleccionajustado(){
    return this.recoleccionajustado;
  }

  public double getManiobrasajustado(){
    return this.maniobrasajustado;
  }

  public double getCdpajustado(){
    return this.cdpajustado;
  }

  /**
   * Independent of getTotal; with total set to 500.0 and no call to setTotalajustado this returns
   * 0.0.
   */
  public double getTotalajustado(){
    return this.totalajustado;
  }

  public String getNo_guia(){
    if (this.no_guia == null) {
      return "";
    }
    return this.no_guia;
  }

  public int getTipoguia(){
    return this.tipoguia;
  }

  public int getUnidad(){
    return this.unidad;
  }

  public int getIdtipounidad(){
    return this.idtipounidad;
  }

  public String getOficinaguia(){
    if (this.oficinaguia == null) {
      return "";
    }
    return this.oficinaguia;
  }

  /**
   * May return null, since no default date is assigned anywhere in the class.
   */
  public Date getFechaingresobodega(){
    return this.fechaingresobodega;
  }

  public int getIdzona(){
    return this.idzona;
  }

  public String getOficinazona(){
    if (this.oficinazona == null) {
      return "";
    }
    return this.oficinazona;
  }

  public int getCiudadzona(){
    return this.ciudadzona;
  }

  public int getIdzonaviaje(){
    return this.idzonaviaje;
  }

  public String getOficinazonaviaje(){
    if (this.oficinazonaviaje == null) {
      return "";
    }
    return this.oficinazonaviaje;
  }

  public int getCiudadzonaviaje(){
    return this.ciudadzonaviaje;
  }

  public int getAlmacen(){
    return this.almacen;
  }

  public int getEstatusviaje(){
    return this.estatusviaje;
  }

  public int getDeptocapturo(){
    return this.deptocapturo;
  }

  public int getDeptocapturoviaje(){
    return this.deptocapturoviaje;
  }

  public int getIdpersonal(){
    return this.idpersonal;
  }

  public Date getFechamod(){
    return this.fechamod;
  }

  /**
   * Returns the stored Date unchanged, so any date part it carries comes from whatever the caller
   * passed to setHoramod.
   */
  public Date getHoramod(){
    return this.horamod;
  }

  public String getColoniadestino(){
    if (this.coloniadestino == null) {
      return "";
    }
    return this.coloniadestino;
  }

  public String getCpdestino(){
    if (this.cpdestino == null) {
      return "";
    }
    return this.cpdestino;
  }

  public int getConquimico(){
    return this.conquimico;
  }

  public int getIdbahia(){
    return this.idbahia;
  }

  public int getTipozona(){
    return this.tipozona;
  }

  public int getTipozonaviaje(){
    return this.tipozonaviaje;
  }

  public int getIdsubzona(){
    return this.idsubzona;
  }

  public int getIdsubzonaviaje(){
    return this.idsubzonaviaje;
  }

  /**
   * Returns the coordinate text as stored, with no parsing or format check, or "" when it was
   * never set.
   */
  public String getCoordenada(){
    if (this.coordenada == null) {
      return "";
    }
    return this.coordenada;
  }

}
