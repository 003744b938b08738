/*
 * Holds one provider record: rfc, names, address, contact data, credit terms, charge and payment
 * amounts, percentage values, exchange rate and who last changed it. Every value goes in through
 * its setter and comes out through its getter unchanged. No field is computed from another, so
 * limits, charges and payments are kept consistent only by whoever fills the object.
 */
package syveto.model.logisticarga;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Every String getter in this class returns an empty string instead of null. The Date getters may
 * return null.
 */
public class Proveedores implements GenericModel {

    private int idproveedor;
    /**
     * rfc, like curp further down, is a plain String with no length or format check, so any text
     * is accepted.
     */
    private String rfc;
    /**
     * razonsocial and the three name fields apepaterno, apematerno and nombre are kept apart; no
     * full name is built here, so a caller joining them must handle each being "" when unset.
     */
    private String razonsocial;
    private String apepaterno;
    private String apematerno;
    private String nombre;
    /**
     * The address parts calle through cp are separate Strings; cp is text, so a leading zero as in
     * "01000" is kept, which an int would drop.
     */
    private String calle;
    private String noexterior;
    private String nointerior;
    private String colonia;
    private String delegacion;
    private String cp;
    /**
     * idciudad is an int id that reads 0 until set; nothing checks it against any list of cities.
     */
    private int idciudad;
    /**
     * tel1 and nextel are free text; no digit or length rule is applied.
     */
    private String tel1;
    private String nextel;
    /**
     * estatus, esnacional and dependencia are ints passed through unchanged, with 0 both as Java's
     * default and as any real stored 0.
     */
    private int estatus;
    private int esnacional;
    private int dependencia;
    /**
     * diascredito is an int with no lower bound, so a negative value is kept as given.
     */
    private int diascredito;
    /**
     * ultimacompra and ultimopago are Dates held by reference; their getters return the same
     * objects, so mutating a returned Date alters this record.
     */
    private Date ultimacompra;
    private Date ultimopago;
    /**
     * limitecom and limitecred are doubles kept as set; they are never compared with cargos or
     * abonos, so going over a limit is not detected here.
     */
    private double limitecom;
    private double limitecred;
    /**
     * cargos and abonos are kept separately and no balance is derived; a caller computing cargos -
     * abonos, e.g. 150.0 - 100.0 = 50.0, does so outside this class, and with doubles such
     * differences can carry small rounding error.
     */
    private double cargos;
    private double abonos;
    /**
     * e_mail and web are stored as given with no format check.
     */
    private String e_mail;
    private String web;
    /**
     * tipoprov and idtipoproveedor are two separate ints; neither is set from the other, so both
     * must be filled when both are read.
     */
    private int tipoprov;
    /**
     * porc_iva and porc_retencion are doubles with no range check; nothing here fixes whether 16
     * or 0.16 is meant, so callers must agree on the scale.
     */
    private double porc_iva;
    private double porc_retencion;
    private Date fechanacimiento;
    private String curp;
    private int idpersonal;
    /**
     * fecha and hora are separate Dates that are never merged, each set and read on its own and
     * held by reference.
     */
    private Date fecha;
    private Date hora;
    private String cuenta;
    private String observaciones;
    /**
     * tipocambio is a double and controltipocambio an int kept side by side; tipocambio is never
     * applied to any amount here, such as limitecred, so no value in this class is converted by
     * it.
     */
    private double tipocambio;
    private int controltipocambio;
    private int idtipoproveedor;

    public Proveedores() {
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

    public void setUltimacompra(Date ultimacompra) {
        this.ultimacompra = ultimacompra;
    }

    public void setUltimopago(Date ultimopago) {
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

    public void setFechanacimiento(Date fechanacimiento) {
        this.fechanacimiento = fechanacimiento;
    }

    public void setCurp(String curp) {
        this.curp = curp;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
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
        return idproveedor;
    }

    public String getRfc() {
        if(rfc == null){
            return "";
        }
        return rfc;
    }

    public String getRazonsocial() {
        if(razonsocial == null){
            return "";
        }
        return razonsocial;
    }

    public String getApepaterno() {
        if(apepaterno == null){
            return "";
        }
        return apepaterno;
    }

    public String getApematerno() {
        if(apematerno == null){
            return "";
        }
        return apematerno;
    }

    public String getNombre() {
        if(nombre == null){
            return "";
        }
        return nombre;
    }

    public String getCalle() {
        if(calle == null){
            return "";
        }
        return calle;
    }

    public String getNoexterior() {
        if(noexterior == null){
            return "";
        }
        return noexterior;
    }

    public String getNointerior() {
        if(nointerior == null){
            return "";
        }
        return nointerior;
    }

    public String getColonia() {
        if(colonia == null){
            return "";
        }
        return colonia;
    }

    public String getDelegacion() {
        if(delegacion == null){
            return "";
        }
        return delegacion;
    }

    public String getCp() {
        if(cp == null){
            return "";
        }
        return cp;
    }

    public int getIdciudad() {
        return idciudad;
    }

    public String getTel1() {
        if(tel1 == null){
            return "";
        }
        return tel1;
    }

    public String getNextel() {
        if(nextel == null){
            return "";
        }
        return nextel;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getEsnacional() {
        return esnacional;
    }

    public int getDependencia() {
        return dependencia;
    }

    public int getDiascredito() {
        return diascredito;
    }

    public Date getUltimacompra() {
        return ultimacompra;
    }

    public Date getUltimopago() {
        return ultimopago;
    }

    public double getLimitecom() {
        return limitecom;
    }

    public double getLimitecred() {
        return limitecred;
    }

    public double getCargos() {
        return cargos;
    }

    public double getAbonos() {
        return abonos;
    }

    public String getE_mail() {
        if(e_mail == null){
            return "";
        }
        return e_mail;
    }

    public String getWeb() {
        if(web == null){
            return "";
        }
        return web;
    }

    public int getTipoprov() {
        return tipoprov;
    }

    public double getPorc_iva() {
        return porc_iva;
    }

    public double getPorc_retencion() {
        return porc_retencion;
    }

    public Date getFechanacimiento() {
        return fechanacimiento;
    }

    public String getCurp() {
        if(curp == null){
            return "";
        }
        return curp;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public String getCuenta() {
        if(cuenta == null){
            return "";
        }
        return cuenta;
    }

    public String getObservaciones() {
        if(observaciones == null){
            return "";
        }
        return observaciones;
    }

    public double getTipocambio() {
        return tipocambio;
    }

    public int getControltipocambio() {
        return controltipocambio;
    }

    public int getIdtipoproveedor() {
        return idtipoproveedor;
    }

}

