package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * valueobject de la relación [ <b>comisionejecutivocliente</b> ]
 */
public class Comisionejecutivocliente implements GenericModel{


  /**
   * Only idoficina_cliente, idoficina and the two Date fields can be null. Every numeric field,
   * including mes and anio, starts at 0.
   */
  private int idcliente;
  private String idoficina_cliente;
  private int ejecutivo;
  private int mes;
  private int anio;
  private double importeseguro;
  private int talones;
  /**
   * Porc_comision is an int, so it cannot hold a fractional percentage. Passing 12.5 requires a
   * cast, and (int) 12.5 stores 12.
   */
  private int porc_comision;
  private double bono;
  private double diferencia;
  /**
   * Totalcomision is set on its own. Nothing here sums bono, diferencia or any other amount into
   * it.
   */
  private double totalcomision;
  private int tp_dc;
  private int tipopago;
  private String idoficina;
  private int estatus;
  private Date fechamod;
  private Date horamod;
  private int idpersonal;


  /**
   * general Constructor
   */
  public Comisionejecutivocliente() {
  }

  /**
   * constructor parcial de [ <b>comisionejecutivocliente</b> ]
   */
  public Comisionejecutivocliente(int idcliente, String idoficina_cliente, int ejecutivo, int mes, int anio) {
    // The five key values are stored with no range check, so a mes of 0 or 13 is accepted as
    // given. The amounts, counts, status and audit fields stay at their defaults.
    this();
    this.idcliente = idcliente;
    this.idoficina_cliente = idoficina_cliente;
    this.ejecutivo = ejecutivo;
    this.mes = mes;
    this.anio = anio;
  }

  /**
  * setIdcliente Setea el valor de IDCLIENTE
  * @param idcliente
  */
  public void setIdcliente(int idcliente) {
    this.idcliente = idcliente;
  }


  /**
  * setIdoficina_cliente Setea el valor de IDOFICINA_CLIENTE
  * @param idoficina_cliente
  */
  public void setIdoficina_cliente(String idoficina_cliente) {
    this.idoficina_cliente = idoficina_cliente;
  }


  /**
  * setEjecutivo Setea el valor de EJECUTIVO
  * @param ejecutivo
  */
  public void setEjecutivo(int ejecutivo) {
    this.ejecutivo = ejecutivo;
  }


  /**
  * setMes Setea el valor de MES
  * @param mes
  */
  public void setMes(int mes) {
    this.mes = mes;
  }


  /**
  * setAnio Setea el valor de ANIO
  * @param anio
  */
  public void setAnio(int anio) {
    this.anio = anio;
  }


  /**
  * setImporteseguro Setea el valor de IMPORTESEGURO
  * @param importeseguro
  */
  public void setImporteseguro(double importeseguro) {
    this.importeseguro = importeseguro;
  }


  /**
  * setTalones Setea el valor de TALONES
  * @param talones
  */
  public void setTalones(int talones) {
    this.talones = talones;
  }


  /**
  * setPorc_comision Setea el valor de PORC_COMISION
  * @param porc_comision
  */
  public void setPorc_comision(int porc_comision) {
    this.porc_comision = porc_comision;
  }


  /**
  * setBono Setea el valor de BONO
  * @param bono
  */
  public void setBono(double bono) {
    this.bono = bono;
  }


  /**
  * setDiferencia Setea el valor de DIFERENCIA
  * @param diferencia
  */
  public void setDiferencia(double diferencia) {
    this.diferencia = diferencia;
  }


  /**
  * setTotalcomision Setea el valor de TOTALCOMISION
  * @param totalcomision
  */
  public void setTotalcomision(double totalcomision) {
    this.totalcomision = totalcomision;
  }


  /**
  * setTp_dc Setea el valor de TP_DC
  * @param tp_dc
  */
  public void setTp_dc(int tp_dc) {
    this.tp_dc = tp_dc;
  }


  /**
  * setTipopago Setea el valor de TIPOPAGO
  * @param tipopago
  */
  public void setTipopago(int tipopago) {
    this.tipopago = tipopago;
  }


  /**
  * setIdoficina Setea el valor de IDOFICINA
  * @param idoficina
  */
  public void setIdoficina(String idoficina) {
    this.idoficina = idoficina;
  }


  /**
  * setEstatus Setea el valor de ESTATUS
  * @param estatus
  */
  public void setEstatus(int estatus) {
    this.estatus = estatus;
  }


  /**
  * setFechamod Setea el valor de FECHAMOD
  * @param fechamod
  */
  public void setFechamod(Date fechamod) {
    // The setter keeps the Date object it is given rather than a copy, so later changes to that
    // object show through getFechamod.
    this.fechamod = fechamod;
  }


  /**
  * setHoramod Setea el valor de HORAMOD
  * @param horamod
  */
  public void setHoramod(Date horamod) {
    this.horamod = horamod;
  }


  /**
  * setIdpersonal Setea el valor de IDPERSONAL
  * @param idpersonal
  */
  public void setIdpersonal(int idpersonal) {
    this.idpersonal = idpersonal;
  }


  /**
  * getIdcliente Recupera el valor de IDCLIENTE
  * @return int
  */
  public int getIdcliente() {
    return this.idcliente;
  }


  /**
  * getIdoficina_cliente Recupera el valor de IDOFICINA_CLIENTE
  * @return String
  */
  public String getIdoficina_cliente() {
    // Returns "" for null, so this getter never yields null. The same holds for getIdoficina.
    if (this.idoficina_cliente == null) return "";
    return this.idoficina_cliente;
  }


  /**
  * getEjecutivo Recupera el valor de EJECUTIVO
  * @return int
  */
  public int getEjecutivo() {
    return this.ejecutivo;
  }


  /**
  * getMes Recupera el valor de MES
  * @return int
  */
  public int getMes() {
    return this.mes;
  }


  /**
  * getAnio Recupera el valor de ANIO
  * @return int
  */
  public int getAnio() {
    return this.anio;
  }


  /**
  * getImporteseguro Recupera el valor de IMPORTESEGURO
  * @return double
  */
  public double getImporteseguro() {
    return this.importeseguro;
  }


  /**
  * getTalones Recupera el valor de TALONES
  * @return int
  */
  public int getTalones() {
    return this.talones;
  }


  /**
  * getPorc_comision Recupera el valor de PORC_COMISION
  * @return int
  */
  public int getPorc_comision() {
    return this.porc_comision;
  }


  /**
  * getBono Recupera el valor de BONO
  * @return double
  */
  public double getBono() {
    return this.bono;
  }


  /**
  * getDiferencia Recupera el valor de DIFERENCIA
  * @return double
  */
  public double getDiferencia() {
    return this.diferencia;
  }


  /**
  * getTotalcomision Recupera el valor de TOTALCOMISION
  * @return double
  */
  public double getTotalcomision() {
    return this.totalcomision;
  }


  /**
  * getTp_dc Recupera el valor de TP_DC
  * @return int
  */
  public int getTp_dc() {
    return this.tp_dc;
  }


  /**
  * getTipopago Recupera el valor de TIPOPAGO
  * @return int
  */
  public int getTipopago() {
    return this.tipopago;
  }


  /**
  * getIdoficina Recupera el valor de IDOFICINA
  * @return String
  */
  public String getIdoficina() {
    if (this.idoficina == null) return "";
    return this.idoficina;
  }


  /**
  * getEstatus Recupera el valor de ESTATUS
  * @return int
  */
  public int getEstatus() {
    return this.estatus;
  }


  /**
  * getFechamod Recupera el valor de FECHAMOD
  * @return Date
  */
  public Date getFechamod() {
    // Unlike the String getters, the Date getters return null when the field is unset, so callers
    // must check before use.
    return this.fechamod;
  }


  /**
  * getHoramod Recupera el valor de HORAMOD
  * @return Date
  */
  public Date getHoramod() {
    return this.horamod;
  }


  /**
  * getIdpersonal Recupera el valor de IDPERSONAL
  * @return int
  */
  public int getIdpersonal() {
    return this.idpersonal;
  }


}
