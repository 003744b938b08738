/*
 * Holds the same trip-assembly detail row extended with office-level context: an office
 * identifier, several further office fields, trip identifiers, guide type variants, an adjustment
 * percentage, agency, classification and policy data. All state is private and moved only through
 * one setter and one getter per field, with no validation or calculation. Every String getter
 * returns an empty string in place of null; Date getters can return null and numeric getters
 * default to zero. Its key pair is the office identifier plus the document key, not the assembly
 * number.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Shares every field and accessor of the non-central row and adds further fields; the two classes
 * are unrelated by inheritance, so values must be copied field by field between them.
 */
public class Detarmadodeviajes_central implements GenericModel {
  /**
   * Text office identifier that, with cla_talon, forms the pair set by the two-argument
   * constructor.
   */
  private String idoficina;
  private int idarmado;
  private String cla_talon;
  private Date fechadoc;
  private String oficinadoc;
  private String remitente;
  private String destinatario;
  private int destinotalon;
  private int bultos;
  private double peso;
  private String contiene;
  private String esocurre;
  private double suma_flete;
  private double recoleccion;
  private double maniobras;
  private double cdp;
  private double total;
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
   * The fields from here on exist only in this class and have no counterpart in the non-central
   * row.
   */
  private int enalmacen;
  /**
   * Separate from tipoguia, tipoguia_viaje and tipoguia_agencia; each of the four is set and read
   * on its own, and none updates another.
   */
  private int tipo_guia;
  private String idoficinadestino;
  private String idoficinaajusta;
  private String idoficinaviaje;
  /**
   * Declared long, unlike the int identifiers elsewhere, so a value above 2147483647 fits here but
   * would not fit idarmado.
   */
  private long idviaje;
  private String guia_viaje;
  private String idoficinaguia;
  private String tabla_talon;
  private int tipoguia_viaje;
  /**
   * Stored only; no adjusted amount in this class is computed from this percentage.
   */
  private double porcentajeajuste;
  private String idoficinaocurre;
  private int tp_dc;
  private String agenciade;
  private int idclasificaciondoc;
  private String poliza;
  private String idofiservinterno;
  private int tipoguia_agencia;

  /**
   * Leaves strings and dates null and all numeric fields, including idviaje and porcentajeajuste,
   * at zero.
   */
  public Detarmadodeviajes_central() {
  }

  /**
   * Calls the no-arg constructor, then sets only idoficina and cla_talon; idarmado stays 0 until
   * setIdarmado is called.
   */
  public Detarmadodeviajes_central(String idoficina, String cla_talon){
    this();
    this.idoficina = idoficina;
    this.cla_talon = cla_talon;
  }

  /**
   * Accepts null; getIdoficina then reports "" instead.
   */
  public void setIdoficina(String idoficina){
    this.idoficina = idoficina;
  }

  public void setIdarmado(int idarmado){
    this.idarmado = idarmado;
  }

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
   * Stores the value as given; it is not checked against the component charges or the adjusted
   * total.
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

  public void setEnalmacen(int enalmacen){
    this.enalmacen = enalmacen;
  }

  public void setTipo_guia(int tipo_guia){
    this.tipo_guia = tipo_guia;
  }

  public void setIdoficinadestino(String idoficinadestino){
    this.idoficinadestino = idoficinadestino;
  }

  public void setIdoficinaajusta(String idoficinaajusta){
    this.idoficinaajusta = idoficinaajusta;
  }

  public void setIdoficinaviaje(String idoficinaviaje){
    this.idoficinaviaje = idoficinaviaje;
  }

  /**
   * Takes a long to match the field, so no narrowing happens on the way in.
   */
  public void setIdviaje(long idviaje){
    this.idviaje = idviaje;
  }

  public void setGuia_viaje(String guia_viaje){
    this.guia_viaje = guia_viaje;
  }

  public void setIdoficinaguia(String idoficinaguia){
    this.idoficinaguia = idoficinaguia;
  }

  public void setTabla_talon(String tabla_talon){
    this.tabla_talon = tabla_talon;
  }

  public void setTipoguia_viaje(int tipoguia_viaje){
    this.tipoguia_viaje = tipoguia_viaje;
  }

  /**
   * Stores the raw number with no range check; whatever scale callers use is kept as is, so 15.0
   * and 0.15 are held unchanged.
   */
  public void setPorcentajeajuste(double porcentajeajuste){
    this.porcentajeajuste = porcentajeajuste;
  }

  public void setIdoficinaocurre(String idoficinaocurre){
    this.idoficinaocurre = idoficinaocurre;
  }

  public void setTp_dc(int tp_dc){
    this.tp_dc = tp_dc;
  }

  public void setAgenciade(String agenciade){
    this.agenciade = agenciade;
  }

  public void setIdclasificaciondoc(int idclasificaciondoc){
    this.idclasificaciondoc = idclasificaciondoc;
  }

  public void setPoliza(String poliza){
    this.poliza = poliza;
  }

  public void setIdofiservinterno(String idofiservinterno){
    this.idofiservinterno = idofiservinterno;
  }

  public void setTipoguia_agencia(int tipoguia_agencia){
    this.tipoguia_agencia = tipoguia_agencia;
  }

  /**
   * Returns "" for a null office, so an instance built with the no-arg constructor reports an
   * empty office rather than null.
   */
  public String getIdoficina(){
    if (this.idoficina == null) {
      return "";
    }
    return this.idoficina;
  }

  public int getIdarmado(){
    return this.idarmado;
  }

  /**
   * Same null-to-empty rule as the office getter, so both halves of the key pair are always
   * non-null strings when read.
   */
  public String getCla_talon(){
    if (this.cla_talon == null) {
      return "";
    }
    return this.cla_talon;
  }

  /**
   * Returns the stored Date reference or null; no default date is supplied.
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
   * Independent of getTotal and of porcentajeajuste: with total 1000.0 and porcentajeajuste 10.0
   * but no setTotalajustado call, this still returns 0.0.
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

  public String getCoordenada(){
    if (this.coordenada == null) {
      return "";
    }
    return this.coordenada;
  }

  public int getEnalmacen(){
    return this.enalmacen;
  }

  /**
   * Reads tipo_guia only; it never falls back to tipoguia, so the two can disagree when only one
   * was set.
   */
  public int getTipo_guia(){
    return this.tipo_guia;
  }

  public String getIdoficinadestino(){
    if (this.idoficinadestino == null) {
      return "";
    }
    return this.idoficinadestino;
  }

  public String getIdoficinaajusta(){
    if (this.idoficinaajusta == null) {
      return "";
    }
    return this.idoficinaajusta;
  }

  public String getIdoficinaviaje(){
    if (this.idoficinaviaje == null) {
      return "";
    }
    return this.idoficinaviaje;
  }

  /**
   * Returns 0 when the trip identifier was never set.
   */
  public long getIdviaje(){
    return this.idviaje;
  }

  public String getGuia_viaje(){
    if (this.guia_viaje == null) {
      return "";
    }
    return this.guia_viaje;
  }

  public String getIdoficinaguia(){
    if (this.idoficinaguia == null) {
      return "";
    }
    return this.idoficinaguia;
  }

  /**
   * Returns the stored text or "" when unset; the value is not checked against any list of names.
   */
  public String getTabla_talon(){
    if (this.tabla_talon == null) {
      return "";
    }
    return this.tabla_talon;
  }

  public int getTipoguia_viaje(){
    return this.tipoguia_viaje;
  }

  /**
   * Returns exactly what setPorcentajeajuste stored, or 0.0 if it was never called.
   */
  public double getPorcentajeajuste(){
    return this.porcentajeajuste;
  }

  public String getIdoficinaocurre(){
    if (this.idoficinaocurre == null) {
      return "";
    }
    return this.idoficinaocurre;
  }

  public int getTp_dc(){
    return this.tp_dc;
  }

  public String getAgenciade(){
    if (this.agenciade == null) {
      return "";
    }
    return this.agenciade;
  }

  public int getIdclasificaciondoc(){
    return this.idclasificaciondoc;
  }

  public String getPoliza(){
    if (this.poliza == null) {
      return "";
    }
    return this.poliza;
  }

  public String getIdofiservinterno(){
    if (this.idofiservinterno == null) {
      return "";
    }
    return this.idofiservinterno;
  }

  /**
   * Returns the agency guide type, or 0 when unset, regardless of the values held in the other
   * guide type fields.
   */
  public int getTipoguia_agencia(){
    return this.tipoguia_agencia;
  }

}
