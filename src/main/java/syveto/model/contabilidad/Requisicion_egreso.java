/*
 * Carries one Requisicion_egreso record as a plain mutable bean: each private field has one setter
 * that stores the argument unchanged and one getter that reads it back. No method checks, computes
 * or links values, so amounts such as subtotal, iva and total stay exactly what callers set. Every
 * String getter turns a null field into an empty string, while Date getters return null when unset
 * and numeric getters return 0 or 0.0. Setters and getters may be called in any order, and the
 * object holds no state beyond its fields.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Declares no method of GenericModel itself; everything in the class is plain field access.
 */
public class Requisicion_egreso implements GenericModel {
    
    /**
     * Set by the one-argument constructor; with the no-argument constructor it stays null until
     * setFoliorequisicion is called, and getFoliorequisicion then reports "".
     */
    private String foliorequisicion;
    private String concepto;
    private String sucursalsolicita;
    /**
     * Date fields keep the caller's own Date object, not a copy, so changing that Date after the
     * setter call also changes what the getter returns.
     */
    private Date fechapago;
    private int idproveedor;
    private int formapago;
    /**
     * subtotal, iva, retiva, isr, retcedular and total are independent doubles: setting subtotal
     * to 100.0 and iva to 16.0 leaves total at 0.0 until setTotal is called, because nothing here
     * adds or subtracts them.
     */
    private double subtotal;
    private double iva;
    private double retiva;
    private double isr;
    private double retcedular;
    private double total;
    private String observaciones;
    private int estatus;
    /**
     * fechamod and horamod are two separate Date fields; neither setter fills or trims the other,
     * so a caller that wants both must set both.
     */
    private Date fechamod;
    private Date horamod;
    private int idpersonal;
    private int idbancobeneficiario;
    private String nocuentabeneficiario;
    private String sucursalbeneficiario;
    private String referenciabeneficiario;
    private int idtiporequisicion;
    private String iddepto;
    /**
     * idpresupuesto is a long while the other numeric ids here are int, so only this field holds
     * values above 2147483647.
     */
    private long idpresupuesto;
    private int idempleado;
    private String tarjeta;
    private Date fechainicio;
    private Date fechafin;
    /**
     * moneda and tipocambio are stored apart; no amount is converted with tipocambio here, and it
     * stays 0.0 unless set.
     */
    private int moneda;
    private double tipocambio;
 
    public Requisicion_egreso() {
    }

    /**
     * Sets only the folio; this() runs the empty no-argument constructor, so every other field
     * keeps its default, e.g. getConcepto() returns "", getFechapago() null and getTotal() 0.0.
     */
    public Requisicion_egreso(String foliorequisicion) {
        this();
        this.foliorequisicion=foliorequisicion;

    }

    /**
     * Setters accept any value, null and empty strings included, with no checks.
     */
    public void setFoliorequisicion(String foliorequisicion) {
        this.foliorequisicion = foliorequisicion;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public void setSucursalsolicita(String sucursalsolicita) {
        this.sucursalsolicita = sucursalsolicita;
    }

    public void setFechapago(Date fechapago) {
        this.fechapago = fechapago;
    }

    public void setIdproveedor(int idproveedor) {
        this.idproveedor = idproveedor;
    }

    public void setFormapago(int formapago) {
        this.formapago = formapago;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public void setIva(double iva) {
        this.iva = iva;
    }

    public void setRetiva(double retiva) {
        this.retiva = retiva;
    }

    public void setIsr(double isr) {
        this.isr = isr;
    }

    public void setRetcedular(double retcedular) {
        this.retcedular = retcedular;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdbancobeneficiario(int idbancobeneficiario) {
        this.idbancobeneficiario = idbancobeneficiario;
    }

    public void setNocuentabeneficiario(String nocuentabeneficiario) {
        this.nocuentabeneficiario = nocuentabeneficiario;
    }

    public void setSucursalbeneficiario(String sucursalbeneficiario) {
        this.sucursalbeneficiario = sucursalbeneficiario;
    }

    public void setReferenciabeneficiario(String referenciabeneficiario) {
        this.referenciabeneficiario = referenciabeneficiario;
    }

    public void setIdtiporequisicion(int idtiporequisicion) {
        this.idtiporequisicion = idtiporequisicion;
    }

    public void setIddepto(String iddepto) {
        this.iddepto = iddepto;
    }

    public void setIdpresupuesto(long idpresupuesto) {
        this.idpresupuesto = idpresupuesto;
    }

    public void setIdempleado(int idempleado) {
        this.idempleado = idempleado;
    }

    public void setTarjeta(String tarjeta) {
        this.tarjeta = tarjeta;
    }

    public void setFechainicio(Date fechainicio) {
        this.fechainicio = fechainicio;
    }

    public void setFechafin(Date fechafin) {
        this.fechafin = fechafin;
    }

    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }

    public void setTipocambio(double tipocambio) {
        this.tipocambio = tipocambio;
    }
    
    /**
     * Null-safe read: a folio never set or set to null comes back as "", so callers cannot tell
     * null from an empty string through this getter.
     */
    public String getFoliorequisicion() {
        if (this.foliorequisicion==null) {
            return "";
        }
        return this.foliorequisicion;
    }

    public String getConcepto() {
        if (this.concepto==null) {
            return "";
        }
        return this.concepto;
    }

    public String getSucursalsolicita() {
        if (this.sucursalsolicita==null) {
            return "";
        }
        return this.sucursalsolicita;
    }

    /**
     * Unlike the String getters, Date getters pass null straight through, so callers must check
     * before formatting or comparing.
     */
    public Date getFechapago() {
        return this.fechapago;
    }

    public int getIdproveedor() {
        return this.idproveedor;
    }

    public int getFormapago() {
        return this.formapago;
    }

    public double getSubtotal() {
        return this.subtotal;
    }

    public double getIva() {
        return this.iva;
    }

    public double getRetiva() {
        return this.retiva;
    }

    public double getIsr() {
        return this.isr;
    }

    public double getRetcedular() {
        return this.retcedular;
    }

    public double getTotal() {
        return this.total;
    }

    public String getObservaciones() {
        if (this.observaciones==null) {
            return "";
        }
        return this.observaciones;
    }

    public int getEstatus() {
        return this.estatus;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public int getIdbancobeneficiario() {
        return this.idbancobeneficiario;
    }

    public String getNocuentabeneficiario() {
        if (this.nocuentabeneficiario==null) {
            return "";
        }
        return this.nocuentabeneficiario;
    }

    public String getSucursalbeneficiario() {
        if (this.sucursalbeneficiario==null) {
            return "";
        }
        return this.sucursalbeneficiario;
    }

    public String getReferenciabeneficiario() {
        if (this.referenciabeneficiario==null) {
            return "";
        }
        return this.referenciabeneficiario;
    }

    public int getIdtiporequisicion() {
        return this.idtiporequisicion;
    }

    public String getIddepto() {
        if (this.iddepto==null) {
            return "";
        }
        return this.iddepto;
    }

    public long getIdpresupuesto() {
        return this.idpresupuesto;
    }

    public int getIdempleado() {
        return this.idempleado;
    }

    public String getTarjeta() {
        if (this.tarjeta==null) {
            return "";
        }
        return this.tarjeta;
    }

    public Date getFechainicio() {
        return this.fechainicio;
    }

    public Date getFechafin() {
        return this.fechafin;
    }

    public int getMoneda() {
        return this.moneda;
    }

    public double getTipocambio() {
        return this.tipocambio;
    }
}
