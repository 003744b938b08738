/*
 * Holds one client record as mutable state: a key, rfc, name parts, a split address, contact
 * strings, int flags and codes, credit and balance doubles, two porc_ percentages and bookkeeping
 * fields. Each field has its own setter and getter and none depends on another, so fields can be
 * filled in any order and nothing is validated. Every String getter replaces null with an empty
 * string. Int and double getters return 0 until set, and Date getters return null until set.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Clientes_socios implements GenericModel  {

    private int idcliente;
    /**
     * rfc is stored exactly as given, with no length or format check.
     */
    private String rfc;
    private String razonsocial;
    /**
     * The name is split over apepaterno, apematerno and nombre, alongside razonsocial; no method
     * joins them, so a caller building a full name must do it, and unset parts come back as ""
     * rather than null.
     */
    private String apepaterno;
    private String apematerno;
    private String nombre;
    /**
     * The address spans calle, noexterior, nointerior, colonia, delegacion and cp as Strings plus
     * the int idciudad; house numbers and cp as text keep letters and leading zeros unchanged.
     */
    private String calle;
    private String noexterior;
    private String nointerior;
    private String colonia;
    private String delegacion;
    private String cp;
    private int idciudad;
    private String tel1;
    private String nextel;
    /**
     * estatus and the other int flags below hold whatever codes the caller stores; the class
     * defines no allowed values.
     */
    private int estatus;
    private int esnacional;
    private int dependencia;
    private int diascredito;
    private Date ultimacompra;
    private Date ultimopago;
    /**
     * limitecom, limitecred, cargos and abonos are doubles stored exactly as passed; nothing here
     * sums them or compares them with the limits, and a caller adding them gets binary floating
     * point results, so 0.1 plus 0.2 yields 0.30000000000000004.
     */
    private double limitecom;
    private double limitecred;
    private double cargos;
    private double abonos;
    private String e_mail;
    private String web;
    private int tipoprov;
    /**
     * Both porc_ fields keep whatever scale the caller uses; no conversion or range check is
     * applied.
     */
    private double porc_iva;
    private double porc_retencion;
    private Date fechanacimiento;
    private String curp;
    private int idpersonal;
    /**
     * fecha and hora are two separate Date objects, each set on its own; nothing combines them or
     * keeps them consistent.
     */
    private Date fecha;
    private Date hora;
    private String cuenta;
    private String observaciones;
    /**
     * The last three fields follow the same pattern: an int flag, an int method code and a String
     * account number whose getter maps null to "".
     */
    private int essocio;
    private int metodopago;
    private String nocuentapago;

    public Clientes_socios() {
    }

    /**
     * Sets only the key after the empty constructor; new Clientes_socios(12) gives id 12, "" from
     * every String getter, 0 from numeric getters and null from Date getters.
     */
    public Clientes_socios(int idcliente) {
        this();
        this.idcliente = idcliente;
    }

    public void setIdcliente(int idcliente){
        this.idcliente = idcliente;
    }

    public void setRfc(String rfc){
        this.rfc = rfc;
    }

    public void setRazonsocial(String razonsocial){
        this.razonsocial = razonsocial;
    }

    public void setApepaterno(String apepaterno){
        this.apepaterno = apepaterno;
    }

    public void setApematerno(String apematerno){
        this.apematerno = apematerno;
    }

    public void setNombre(String nombre){
        this.nombre = nombre;
    }

    public void setCalle(String calle){
        this.calle = calle;
    }

    public void setNoexterior(String noexterior){
        this.noexterior = noexterior;
    }

    public void setNointerior(String nointerior){
        this.nointerior = nointerior;
    }

    public void setColonia(String colonia){
        this.colonia = colonia;
    }

    public void setDelegacion(String delegacion){
        this.delegacion = delegacion;
    }

    public void setCp(String cp){
        this.cp = cp;
    }

    public void setIdciudad(int idciudad){
        this.idciudad = idciudad;
    }

    public void setTel1(String tel1){
        this.tel1 = tel1;
    }

    public void setNextel(String nextel){
        this.nextel = nextel;
    }

    public void setEstatus(int estatus){
        this.estatus = estatus;
    }

    public void setEsnacional(int esnacional){
        this.esnacional = esnacional;
    }

    public void setDependencia(int dependencia){
        this.dependencia = dependencia;
    }

    public void setDiascredito(int diascredito){
        this.diascredito = diascredito;
    }

    /**
     * Stores the caller's Date reference itself, so later changes to that object show up here; the
     * other Date setters behave the same way.
     */
    public void setUltimacompra(Date ultimacompra){
        this.ultimacompra = ultimacompra;
    }

    public void setUltimopago(Date ultimopago){
        this.ultimopago = ultimopago;
    }

    public void setLimitecom(double limitecom){
        this.limitecom = limitecom;
    }

    public void setLimitecred(double limitecred){
        this.limitecred = limitecred;
    }

    public void setCargos(double cargos){
        this.cargos = cargos;
    }

    public void setAbonos(double abonos){
        this.abonos = abonos;
    }

    public void setE_mail(String e_mail){
        this.e_mail = e_mail;
    }

    public void setWeb(String web){
        this.web = web;
    }

    public void setTipoprov(int tipoprov){
        this.tipoprov = tipoprov;
    }

    public void setPorc_iva(double porc_iva){
        this.porc_iva = porc_iva;
    }

    public void setPorc_retencion(double porc_retencion){
        this.porc_retencion = porc_retencion;
    }

    public void setFechanacimiento(Date fechanacimiento){
        this.fechanacimiento = fechanacimiento;
    }

    public void setCurp(String curp){
        this.curp = curp;
    }

    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }

    public void setFecha(Date fecha){
        this.fecha = fecha;
    }

    public void setHora(Date hora){
        this.hora = hora;
    }

    public void setCuenta(String cuenta){
        this.cuenta = cuenta;
    }

    public void setObservaciones(String observaciones){
        this.observaciones = observaciones;
    }

    public void setEssocio(int essocio){
        this.essocio = essocio;
    }

    public void setMetodopago(int metodopago){
        this.metodopago = metodopago;
    }

    public void setNocuentapago(String nocuentapago){
        this.nocuentapago = nocuentapago;
    }

    public int getIdcliente(){
        return idcliente;
    }

    /**
     * Null becomes "", so an unset rfc cannot be told apart from one set to an empty string.
     */
    public String getRfc(){
        if(this.rfc==null){ return  ""; }
        return rfc;
    }

    public String getRazonsocial(){
        if(this.razonsocial==null){ return  ""; }
        return razonsocial;
    }

    public String getApepaterno(){
        if(this.apepaterno==null){ return  ""; }
        return apepaterno;
    }

    public String getApematerno(){
        if(this.apematerno==null){ return  ""; }
        return apematerno;
    }

    public String getNombre(){
        if(this.nombre==null){ return  ""; }
        return nombre;
    }

    public String getCalle(){
        if(this.calle==null){ return  ""; }
        return calle;
    }

    public String getNoexterior(){
        if(this.noexterior==null){ return  ""; }
        return noexterior;
    }

    public String getNointerior(){
        if(this.nointerior==null){ return  ""; }
        return nointerior;
    }

    public String getColonia(){
        if(this.colonia==null){ return  ""; }
        return colonia;
    }

    public String getDelegacion(){
        if(this.delegacion==null){ return  ""; }
        return delegacion;
    }

    public String getCp(){
        if(this.cp==null){ return  ""; }
        return cp;
    }

    public int getIdciudad(){
        return idciudad;
    }

    public String getTel1(){
        if(this.tel1==null){ return  ""; }
        return tel1;
    }

    public String getNextel(){
        if(this.nextel==null){ return  ""; }
        return nextel;
    }

    public int getEstatus(){
        return estatus;
    }

    public int getEsnacional(){
        return esnacional;
    }

    public int getDependencia(){
        return dependencia;
    }

    public int getDiascredito(){
        return diascredito;
    }

    /**
     * Unlike the String getters, Date getters return null when unset, so callers must check before
     * formatting.
     */
    public Date getUltimacompra(){
        return ultimacompra;
    }

    public Date getUltimopago(){
        return ultimopago;
    }

    public double getLimitecom(){
        return limitecom;
    }

    public double getLimitecred(){
        return limitecred;
    }

    /**
     * Returns the stored total unchanged; with no charges set it reads 0.0.
     */
    public double getCargos(){
        return cargos;
    }

    public double getAbonos(){
        return abonos;
    }

    public String getE_mail(){
        if(this.e_mail==null){ return  ""; }
        return e_mail;
    }

    public String getWeb(){
        if(this.web==null){ return  ""; }
        return web;
    }

    public int getTipoprov(){
        return tipoprov;
    }

    public double getPorc_iva(){
        return porc_iva;
    }

    public double getPorc_retencion(){
        return porc_retencion;
    }

    public Date getFechanacimiento(){
        return fechanacimiento;
    }

    public String getCurp(){
        if(this.curp==null){ return  ""; }
        return curp;
    }

    public int getIdpersonal(){
        return idpersonal;
    }

    public Date getFecha(){
        return fecha;
    }

    public Date getHora(){
        return hora;
    }

    public String getCuenta(){
        if(this.cuenta==null){ return  ""; }
        return cuenta;
    }

    public String getObservaciones(){
        if(this.observaciones==null){ return  ""; }
        return observaciones;
    }

    public int getEssocio(){
        return essocio;
    }

    public int getMetodopago(){
        return metodopago;
    }

    /**
     * The final getter keeps the same rule: a null field is returned as "".
     */
    public String getNocuentapago(){
        if(this.nocuentapago==null){ return  ""; }
        return nocuentapago;
    }


}
