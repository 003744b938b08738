/*
 * Holds one client record as mutable state: a key, rfc, name parts, a split address, contact
 * strings, int codes, credit and balance doubles, percentages, bookkeeping dates and an
 * exchange-rate pair. Every field is independent, with its own setter and getter, so values may be
 * set in any order and none is checked. Each String getter swaps null for an empty string, numeric
 * getters read 0 until set and Date getters read null until set.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Clientesllantas implements GenericModel  {

    /**
     * Key of the record, set by the int constructor or by setIdcliente; otherwise it reads 0.
     */
    private int idcliente;
    private String rfc;
    private String razonsocial;
    /**
     * The name is kept in apepaterno, apematerno and nombre beside razonsocial; nothing joins
     * them, and each unset part reads as "" so a caller's concatenation never shows the text null.
     */
    private String apepaterno;
    private String apematerno;
    private String nombre;
    private String calle;
    /**
     * noexterior and nointerior are Strings, not ints, so values with letters or leading zeros
     * survive unchanged.
     */
    private String noexterior;
    private String nointerior;
    private String colonia;
    private String delegacion;
    private String cp;
    /**
     * The city is referenced only by the int idciudad; no city text is held here.
     */
    private int idciudad;
    private String tel1;
    private String nextel;
    /**
     * estatus and the int flags after it accept any value; the class gives them no meaning or
     * range.
     */
    private int estatus;
    private int esnacional;
    private int dependencia;
    /**
     * diascredito is a plain int with no range check; a negative value is kept as given.
     */
    private int diascredito;
    private Date ultimacompra;
    private Date ultimopago;
    /**
     * limitecom, limitecred, cargos and abonos are doubles kept as passed with no rounding;
     * nothing relates the balances to the limits, and sums done by callers carry binary floating
     * point error such as 0.1 plus 0.2 giving 0.30000000000000004.
     */
    private double limitecom;
    private double limitecred;
    private double cargos;
    private double abonos;
    private String e_mail;
    private String web;
    private int tipoprov;
    /**
     * porc_iva and porc_retencion keep whatever scale the caller stores; no conversion is applied.
     */
    private double porc_iva;
    private double porc_retencion;
    private Date fechanacimiento;
    private String curp;
    private int idpersonal;
    /**
     * fecha and hora are two separate Date objects set one by one; nothing merges them or keeps
     * them in step.
     */
    private Date fecha;
    private Date hora;
    private String cuenta;
    private String observaciones;
    /**
     * tipocambio is a double with the int controltipocambio beside it; no method applies the rate
     * to any amount, so conversion is left to callers.
     */
    private double tipocambio;
    private int controltipocambio;
    /**
     * An int id read and written like the other int fields.
     */
    private int idtipoproveedor;

    public Clientesllantas() {
    }

    /**
     * Sets only the key after the empty constructor; new Clientesllantas(3) yields id 3, "" from
     * String getters, 0 from int and double getters and null from Date getters.
     */
    public Clientesllantas(int idcliente) {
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
     * Keeps the caller's Date object itself rather than a copy, so mutating it afterwards alters
     * this record; all Date setters here work the same way.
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

    public void setTipocambio(double tipocambio){
        this.tipocambio = tipocambio;
    }

    public void setControltipocambio(int controltipocambio){
        this.controltipocambio = controltipocambio;
    }

    public void setIdtipoproveedor(int idtipoproveedor){
        this.idtipoproveedor = idtipoproveedor;
    }

    public int getIdcliente(){
        return idcliente;
    }

    /**
     * Null becomes "", so an unset rfc looks the same as one explicitly set to an empty string.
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
     * Date getters do not substitute a default; an unset date comes back null and callers must
     * check before use.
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

    /**
     * Returns the stored rate as is; unset it reads 0.0, so a caller multiplying by it gets 0
     * rather than an error.
     */
    public double getTipocambio(){
        return tipocambio;
    }

    public int getControltipocambio(){
        return controltipocambio;
    }

    /**
     * Like the other int getters, this reports 0 until its setter runs.
     */
    public int getIdtipoproveedor(){
        return idtipoproveedor;
    }


}
