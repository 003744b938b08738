/*
 * Carries one record of plain fields, mostly text, some int codes and amounts, and several Date
 * values, through setters that store arguments as given and getters that hand them back. Nothing
 * is computed, linked or checked between fields: cargos and abonos are kept apart with no balance
 * derived, and the limits are not compared with them. String getters replace null with "", whereas
 * Date getters may return null, so code that formats dates must test for it. Only idproveedor can
 * be supplied at construction.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Proveedores implements GenericModel {
	
	/**
	 * idproveedor is the only field the one-argument constructor fills; with the no-argument
	 * constructor it stays 0 until setIdproveedor is called.
	 */
	private int    idproveedor;
	private String rfc        ;
    private String razonsocial;
    private String apepaterno ;
    private String apematerno ;
    private String nombre     ;
    private String calle      ;
    private String noexterior ;
    private String nointerior ;
    private String colonia    ;
    private String delegacion ;
    private String cp         ;
    private int    idciudad   ;
    private String tel1       ;
    private String nextel     ;
    private int    estatus    ;
    private int    esnacional ;
    private int    dependencia;
    private int    diascredito;
    /**
     * The Date fields hold the caller's object itself: the setters store the reference and the
     * getters return it, so changing that Date outside this class also changes what this record
     * reports.
     */
    private Date   ultimacompra;
    private Date   ultimopago  ;
    /**
     * limitecom, limitecred, cargos and abonos are independent doubles; for example cargos 1500.0
     * with limitecred 1000.0 is stored as is, since no setter compares them.
     */
    private double limitecom   ;
    private double limitecred  ;
    private double cargos      ;
    private double abonos      ;
  private String e_mail        ;
  private String web           ;
  private int    tipoprov      ;
  /**
   * porc_iva and porc_retencion are stored exactly as passed; nothing here fixes whether a rate is
   * written as 16 or 0.16, so callers must agree on the form.
   */
  private double porc_iva      ;
  private double porc_retencion;
  private Date   fechanacimiento;
  private String curp          ;
  private int    idpersonal    ;
  /**
   * fecha and hora are kept as two separate Date objects, so each must be set on its own; setting
   * one does not touch the other.
   */
  private Date   fecha         ;
  private Date   hora          ;
  private String cuenta        ;
  private String observaciones ;
  /**
   * tipocambio and controltipocambio are independent fields; the int is not consulted when
   * tipocambio is set or read.
   */
  private double tipocambio    ;
  private int    controltipocambio;
  private int    idtipoproveedor;
  private int    essocio       ;
  
  //	Constructores
  public Proveedores() {
    super();
  }

  /**
   * Delegates to the no-argument constructor before assigning the key, so any work added there
   * also runs for this constructor.
   */
  public Proveedores(int idproveedor) {
    this();
    this.idproveedor = idproveedor;
  }
  
  //	Setters
  public void setIdproveedor(int idproveedor) { this.idproveedor = idproveedor; }
  /**
   * Every setter is a bare assignment with no trimming, case change or format check, so an rfc or
   * curp reaches the getters exactly as passed, including null.
   */
  public void setRfc(String rfc) { this.rfc = rfc; }
  public void setRazonsocial(String razonsocial) { this.razonsocial = razonsocial; }
  public void setApepaterno(String apepaterno) { this.apepaterno = apepaterno; }
  public void setApematerno(String apematerno) { this.apematerno = apematerno; }
  public void setNombre(String nombre) { this.nombre = nombre; }
  public void setCalle(String calle) { this.calle = calle; }
  public void setNoexterior(String noexterior) { this.noexterior = noexterior; }
  public void setNointerior(String nointerior) { this.nointerior = nointerior; }
  public void setColonia(String colonia) { this.colonia = colonia; }
  public void setDelegacion(String delegacion) { this.delegacion = delegacion; }
  public void setCp(String cp) { this.cp = cp; }
  public void setIdciudad(int idciudad) { this.idciudad = idciudad; }
  public void setTel1(String tel1) { this.tel1 = tel1; }
  public void setNextel(String nextel) { this.nextel = nextel; }
  public void setEstatus(int estatus) { this.estatus = estatus; }
  public void setEsnacional(int esnacional) { this.esnacional = esnacional; }
  public void setDependencia(int dependencia) { this.dependencia = dependencia; }
  public void setDiascredito(int diascredito) { this.diascredito = diascredito; }
  public void setUltimacompra(Date ultimacompra) { this.ultimacompra = ultimacompra; }
  public void setUltimopago(Date ultimopago) { this.ultimopago = ultimopago; }
  public void setLimitecom(double limitecom) { this.limitecom = limitecom; }
  public void setLimitecred(double limitecred) { this.limitecred = limitecred; }
  public void setCargos(double cargos) { this.cargos = cargos; }
  public void setAbonos(double abonos) { this.abonos = abonos; }
  public void setE_mail(String e_mail) { this.e_mail = e_mail; }
  public void setWeb(String web) { this.web = web; }
  public void setTipoprov(int tipoprov) { this.tipoprov = tipoprov; }
  public void setPorc_iva(double porc_iva) { this.porc_iva = porc_iva; }
  public void setPorc_retencion(double porc_retencion) { this.porc_retencion = porc_retencion; }
  public void setFechanacimiento(Date fechanacimiento) { this.fechanacimiento = fechanacimiento; }
  public void setCurp(String curp) { this.curp = curp; }
  public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
  public void setFecha(Date fecha) { this.fecha = fecha; }
  public void setHora(Date hora) { this.hora = hora; }
  public void setCuenta(String cuenta) { this.cuenta = cuenta; }
  public void setObservaciones(String observaciones) { this.observaciones = observaciones; }
  public void setTipocambio(double tipocambio) { this.tipocambio = tipocambio; }
  public void setControltipocambio(int controltipocambio) { this.controltipocambio = controltipocambio; }
  public void setIdtipoproveedor(int idtipoproveedor) { this.idtipoproveedor = idtipoproveedor; }
  public void setEssocio(int essocio) { this.essocio = essocio; }
  
  
  
  //	Getters
  public int    getIdproveedor() { return this.idproveedor; }
  /**
   * Null becomes "" in this and every other String getter, so an unset rfc and one set to "" read
   * the same way.
   */
  public String getRfc() { return (this.rfc == null) ? "" : this.rfc; }
  public String getRazonsocial() { return (this.razonsocial == null) ? "" : this.razonsocial; }
  public String getApepaterno() { return (this.apepaterno == null) ? "" : this.apepaterno; }
  public String getApematerno() { return (this.apematerno == null) ? "" : this.apematerno; }
  public String getNombre() { return (this.nombre == null) ? "" : this.nombre; }
  public String getCalle() { return (this.calle == null) ? "" : this.calle; }
  public String getNoexterior() { return (this.noexterior == null) ? "" : this.noexterior; }
  public String getNointerior() { return (this.nointerior == null) ? "" : this.nointerior; }
  public String getColonia() { return (this.colonia == null) ? "" : this.colonia; }
  public String getDelegacion() { return (this.delegacion == null) ? "" : this.delegacion; }
  public String getCp() { return (this.cp == null) ? "" : this.cp; }
  public int getIdciudad() { return this.idciudad; }
  public String getTel1() { return (this.tel1 == null) ? "" : this.tel1; }
  public String getNextel() { return (this.nextel == null) ? "" : this.nextel; }
  public int getEstatus() { return this.estatus; }
  public int getEsnacional() { return this.esnacional; }
  public int getDependencia() { return this.dependencia; }
  public int getDiascredito() { return this.diascredito; }
  /**
   * Unlike the String getters, Date getters do no null substitution: getUltimacompra returns null
   * until setUltimacompra is called with a value.
   */
  public Date getUltimacompra() { return this.ultimacompra; }
  public Date getUltimopago() { return this.ultimopago; }
  public double getLimitecom() { return this.limitecom; }
  public double getLimitecred() { return this.limitecred; }
  public double getCargos() { return this.cargos; }
  public double getAbonos() { return this.abonos; }
  public String getE_mail() { return (this.e_mail == null) ? "" : this.e_mail; }
  public String getWeb() { return (this.web == null) ? "" : this.web; }
  public int getTipoprov() { return this.tipoprov; }
  public double getPorc_iva() { return this.porc_iva; }
  public double getPorc_retencion() { return this.porc_retencion; }
  public Date getFechanacimiento() { return this.fechanacimiento; }
  public String getCurp() { return (this.curp == null) ? "" : this.curp; }
  public int getIdpersonal() { return this.idpersonal; }
  public Date getFecha() { return this.fecha; }
  public Date getHora() { return this.hora; }
  public String getCuenta() { return (this.cuenta == null) ? "" : this.cuenta; }
  public String getObservaciones() { return (this.observaciones == null) ? "" : this.observaciones; }
  public double getTipocambio() { return this.tipocambio; }
  public int getControltipocambio() { return this.controltipocambio; }
  public int getIdtipoproveedor() { return this.idtipoproveedor; }
  /**
   * essocio, like estatus and esnacional, is an int with no range check; any int is stored, and an
   * unset one reads 0.
   */
  public int getEssocio() { return this.essocio; }

}
