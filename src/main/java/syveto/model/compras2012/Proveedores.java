/*
 * Holds a wide set of values for one record as private fields, each written by a setter that
 * stores its argument unchanged and read by a matching getter. The getters fall into three groups
 * by field type: every String getter returns "" when its field is null, every Date getter returns
 * the stored reference or null, and the int and double getters return the raw value, 0 or 0.0 by
 * default. Nothing here validates, formats or combines fields.
 */
package syveto.model.compras2012;

import syveto.core.GenericModel;

public class Proveedores implements GenericModel {

  private int idproveedor;

  /**
   * This and the other String fields are kept exactly as passed, so leading spaces, letter case
   * and length are whatever the caller supplied; only null is changed, and only when the value is
   * read.
   */
  private String rfc;

  private String razonsocial;

  private String apepaterno;

  private String apematerno;

  private String nombre;

  private String calle;

  private String noexterior;

  private String nointerior;

  private String colonia;

  private String delegacion;

  private String cp;

  /**
   * idciudad is a bare int that is not checked against any other record; 0 is both the default and
   * a storable value, so a set 0 cannot be told apart from an unset field.
   */
  private int idciudad;

  private String tel1;

  private String nextel;

  private int estatus;

  private int esnacional;

  private int dependencia;

  private int diascredito;

  private java.util.Date ultimacompra;

  private java.util.Date ultimopago;

  /**
   * limitecom, limitecred, cargos and abonos are independent doubles; setting cargos or abonos
   * never changes either limit, because the class computes no balance from them.
   */
  private double limitecom;

  private double limitecred;

  private double cargos;

  private double abonos;

  private String e_mail;

  private String web;

  private int tipoprov;

  /**
   * porc_iva and porc_retencion are stored as plain doubles; the class never applies them to any
   * amount and does not check their range.
   */
  private double porc_iva;

  private double porc_retencion;

  private java.util.Date fechanacimiento;

  private String curp;

  private int idpersonal;

  private java.util.Date fecha;

  private java.util.Date hora;

  private String cuenta;

  private String observaciones;

  /**
   * tipocambio and controltipocambio are stored side by side with no rule linking them; setting
   * one leaves the other unchanged.
   */
  private double tipocambio;

  private int controltipocambio;

  private int idtipoproveedor;


  public Proveedores() {

    super();
  }

  /**
   * Runs the no-argument constructor, then sets idproveedor: new Proveedores(7) gives 7 from
   * getIdproveedor, "" from getRfc, null from getUltimacompra and 0.0 from getLimitecred.
   */
  public Proveedores(int idproveedor) {

    this();
    this.idproveedor = idproveedor;
  }

  public void setIdproveedor(int idproveedor) {

    this.idproveedor = idproveedor;
  }

  public void setRfc(String rfc) {

    this.rfc = rfc;
  }

  public void setRazonsocial(String razonsocial) {

    this.razonsocial = razonsocial;
  }

  public void setApepaterno(String apepaterno) {

    this.apepaterno = apepaterno;
  }

  public void setApematerno(String apematerno) {

    this.apematerno = apematerno;
  }

  public void setNombre(String nombre) {

    this.nombre = nombre;
  }

  public void setCalle(String calle) {

    this.calle = calle;
  }

  public void setNoexterior(String noexterior) {

    this.noexterior = noexterior;
  }

  public void setNointerior(String nointerior) {

    this.nointerior = nointerior;
  }

  public void setColonia(String colonia) {

    this.colonia = colonia;
  }

  public void setDelegacion(String delegacion) {

    this.delegacion = delegacion;
  }

  public void setCp(String cp) {

    this.cp = cp;
  }

  public void setIdciudad(int idciudad) {

    this.idciudad = idciudad;
  }

  public void setTel1(String tel1) {

    this.tel1 = tel1;
  }

  public void setNextel(String nextel) {

    this.nextel = nextel;
  }

  public void setEstatus(int estatus) {

    this.estatus = estatus;
  }

  public void setEsnacional(int esnacional) {

    this.esnacional = esnacional;
  }

  public void setDependencia(int dependencia) {

    this.dependencia = dependencia;
  }

  public void setDiascredito(int diascredito) {

    this.diascredito = diascredito;
  }

  public void setUltimacompra(java.util.Date ultimacompra) {

    this.ultimacompra = ultimacompra;
  }

  public void setUltimopago(java.util.Date ultimopago) {

    this.ultimopago = ultimopago;
  }

  public void setLimitecom(double limitecom) {

    this.limitecom = limitecom;
  }

  public void setLimitecred(double limitecred) {

    this.limitecred = limitecred;
  }

  public void setCargos(double cargos) {

    this.cargos = cargos;
  }

  public void setAbonos(double abonos) {

    this.abonos = abonos;
  }

  public void setE_mail(String e_mail) {

    this.e_mail = e_mail;
  }

  public void setWeb(String web) {

    this.web = web;
  }

  public void setTipoprov(int tipoprov) {

    this.tipoprov = tipoprov;
  }

  public void setPorc_iva(double porc_iva) {

    this.porc_iva = porc_iva;
  }

  public void setPorc_retencion(double porc_retencion) {

    this.porc_retencion = porc_retencion;
  }

  public void setFechanacimiento(java.util.Date fechanacimiento) {

    this.fechanacimiento = fechanacimiento;
  }

  public void setCurp(String curp) {

    this.curp = curp;
  }

  public void setIdpersonal(int idpersonal) {

    this.idpersonal = idpersonal;
  }

  public void setFecha(java.util.Date fecha) {

    this.fecha = fecha;
  }

  public void setHora(java.util.Date hora) {

    this.hora = hora;
  }

  public void setCuenta(String cuenta) {

    this.cuenta = cuenta;
  }

  public void setObservaciones(String observaciones) {

    this.observaciones = observaciones;
  }

  public void setTipocambio(double tipocambio) {

    this.tipocambio = tipocambio;
  }

  public void setControltipocambio(int controltipocambio) {

    this.controltipocambio = controltipocambio;
  }

  public void setIdtipoproveedor(int idtipoproveedor) {

    this.idtipoproveedor = idtipoproveedor;
  }

  public int getIdproveedor() {

    return this.idproveedor;
  }

  /**
   * The null check happens at read time, so an unset rfc, one set to null and one set to "" all
   * read back as "", and callers cannot tell these cases apart.
   */
  public String getRfc() {

    if (this.rfc == null) {
      return "";
    }
    return this.rfc;
  }

  public String getRazonsocial() {

    if (this.razonsocial == null) {
      return "";
    }
    return this.razonsocial;
  }

  public String getApepaterno() {

    if (this.apepaterno == null) {
      return "";
    }
    return this.apepaterno;
  }

  public String getApematerno() {

    if (this.apematerno == null) {
      return "";
    }
    return this.apematerno;
  }

  public String getNombre() {

    if (this.nombre == null) {
      return "";
    }
    return this.nombre;
  }

  public String getCalle() {

    if (this.calle == null) {
      return "";
    }
    return this.calle;
  }

  public String getNoexterior() {

    if (this.noexterior == null) {
      return "";
    }
    return this.noexterior;
  }

  public String getNointerior() {

    if (this.nointerior == null) {
      return "";
    }
    return this.nointerior;
  }

  public String getColonia() {

    if (this.colonia == null) {
      return "";
    }
    return this.colonia;
  }

  public String getDelegacion() {

    if (this.delegacion == null) {
      return "";
    }
    return this.delegacion;
  }

  public String getCp() {

    if (this.cp == null) {
      return "";
    }
    return this.cp;
  }

  public int getIdciudad() {

    return this.idciudad;
  }

  public String getTel1() {

    if (this.tel1 == null) {
      return "";
    }
    return this.tel1;
  }

  public String getNextel() {

    if (this.nextel == null) {
      return "";
    }
    return this.nextel;
  }

  public int getEstatus() {

    return this.estatus;
  }

  public int getEsnacional() {

    return this.esnacional;
  }

  public int getDependencia() {

    return this.dependencia;
  }

  public int getDiascredito() {

    return this.diascredito;
  }

  /**
   * Returns the stored Date itself, not a copy, so changes made through the returned object show
   * up in this record; null means it was never set or was set to null. The same holds for the
   * other Date getters.
   */
  public java.util.Date getUltimacompra() {

    return this.ultimacompra;
  }

  public java.util.Date getUltimopago() {

    return this.ultimopago;
  }

  public double getLimitecom() {

    return this.limitecom;
  }

  public double getLimitecred() {

    return this.limitecred;
  }

  public double getCargos() {

    return this.cargos;
  }

  public double getAbonos() {

    return this.abonos;
  }

  /**
   * Like the other String getters, returns "" for a null e_mail; the value's format is not
   * checked.
   */
  public String getE_mail() {

    if (this.e_mail == null) {
      return "";
    }
    return this.e_mail;
  }

  public String getWeb() {

    if (this.web == null) {
      return "";
    }
    return this.web;
  }

  public int getTipoprov() {

    return this.tipoprov;
  }

  public double getPorc_iva() {

    return this.porc_iva;
  }

  public double getPorc_retencion() {

    return this.porc_retencion;
  }

  public java.util.Date getFechanacimiento() {

    return this.fechanacimiento;
  }

  /**
   * curp follows the same null-to-"" rule; its length and characters are not checked.
   */
  public String getCurp() {

    if (this.curp == null) {
      return "";
    }
    return this.curp;
  }

  public int getIdpersonal() {

    return this.idpersonal;
  }

  public java.util.Date getFecha() {

    return this.fecha;
  }

  public java.util.Date getHora() {

    return this.hora;
  }

  public String getCuenta() {

    if (this.cuenta == null) {
      return "";
    }
    return this.cuenta;
  }

  public String getObservaciones() {

    if (this.observaciones == null) {
      return "";
    }
    return this.observaciones;
  }

  /**
   * Returns 0.0 until setTipocambio is called, since double fields start at zero.
   */
  public double getTipocambio() {

    return this.tipocambio;
  }

  /**
   * Read raw; any int can be stored, negatives included.
   */
  public int getControltipocambio() {

    return this.controltipocambio;
  }

  public int getIdtipoproveedor() {

    return this.idtipoproveedor;
  }
}
