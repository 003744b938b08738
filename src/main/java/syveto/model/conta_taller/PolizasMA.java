/*
 * Plain mutable holder for one record's values, with no logic beyond null handling in its getters.
 * String getters turn null into an empty string. Date and numeric getters return the stored value
 * as is, so unset ints and longs read 0 and unset Dates read null. Polizas builds a key-only
 * instance of this class as the probe for its DAO lookup and caches the one the DAO returns.
 */
package syveto.model.conta_taller;

import syveto.core.GenericModelMA;

import java.util.Date;

public class PolizasMA implements GenericModelMA {
    
    /**
     * The key field; it is the only one the one-argument constructor fills, and the only one
     * Polizas sets on its lookup probe.
     */
    private int idpoliza;
    private long numpoliza;
    private int idtipopol;
    private String concepto;
    /**
     * The Date fields keep the exact object passed to their setters and hand that same object back
     * from their getters. Changing that Date afterwards therefore changes this record.
     */
    private Date fechapol;
    private Date fechaalta;
    private int altapor;
    private int elaboradopor;
    private int autoriza;
    private Date horaalta;
    private String depto;
    private String oficinaenvia;
    /**
     * Independent of Polizas.status; nothing in either class keeps the two values in step.
     */
    private int status;
    /**
     * A String here, while AbonosMA holds its referencia as a long.
     */
    private String referencia;
    private int auditada;
    private int auditadapor;
    private Date fechaauditada;
    private int idbanco;

    public PolizasMA() {
    }

    /**
     * Builds the probe that Polizas.getObjPolizasMA passes to PolizasMADao.find; every other field
     * stays 0 or null.
     */
    public PolizasMA(int idpoliza) {
        this();
        this.idpoliza = idpoliza;
    }
    

    public void setIdpoliza(int idpoliza) {
        this.idpoliza = idpoliza;
    }

    public void setNumpoliza(long numpoliza) {
        this.numpoliza = numpoliza;
    }

    public void setIdtipopol(int idtipopol) {
        this.idtipopol = idtipopol;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public void setFechapol(Date fechapol) {
        this.fechapol = fechapol;
    }

    public void setFechaalta(Date fechaalta) {
        this.fechaalta = fechaalta;
    }

    public void setAltapor(int altapor) {
        this.altapor = altapor;
    }

    public void setElaboradopor(int elaboradopor) {
        this.elaboradopor = elaboradopor;
    }

    public void setAutoriza(int autoriza) {
        this.autoriza = autoriza;
    }

    public void setHoraalta(Date horaalta) {
        this.horaalta = horaalta;
    }

    public void setDepto(String depto) {
        this.depto = depto;
    }

    public void setOficinaenvia(String oficinaenvia) {
        this.oficinaenvia = oficinaenvia;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setAuditada(int auditada) {
        this.auditada = auditada;
    }

    public void setAuditadapor(int auditadapor) {
        this.auditadapor = auditadapor;
    }

    public void setFechaauditada(Date fechaauditada) {
        this.fechaauditada = fechaauditada;
    }

    public void setIdbanco(int idbanco) {
        this.idbanco = idbanco;
    }

    public int getIdpoliza() {
        return idpoliza;
    }

    /**
     * A long, the same width as numpoliza in Polizas, while idpoliza stays an int.
     */
    public long getNumpoliza() {
        return numpoliza;
    }

    public int getIdtipopol() {
        return idtipopol;
    }

    /**
     * Null becomes an empty string, so callers can't tell an unset concepto from one set to an
     * empty string.
     */
    public String getConcepto() {
        if (concepto == null) {
            return "";
        }
        return concepto;
    }

    /**
     * May return null; unlike the String getters, the Date getters apply no default.
     */
    public Date getFechapol() {
        return fechapol;
    }

    public Date getFechaalta() {
        return fechaalta;
    }

    public int getAltapor() {
        return altapor;
    }

    public int getElaboradopor() {
        return elaboradopor;
    }

    public int getAutoriza() {
        return autoriza;
    }

    public Date getHoraalta() {
        return horaalta;
    }

    public String getDepto() {
        if (depto == null) {
            return "";
        }
        return depto;
    }

    public String getOficinaenvia() {
        if (oficinaenvia == null) {
            return "";
        }
        return oficinaenvia;
    }

    public int getStatus() {
        return status;
    }

    public String getReferencia() {
        if (referencia == null) {
            return "";
        }
        return referencia;
    }

    /**
     * An unset int reads 0, which is indistinguishable from a stored 0.
     */
    public int getAuditada() {
        return auditada;
    }

    public int getAuditadapor() {
        return auditadapor;
    }

    public Date getFechaauditada() {
        return fechaauditada;
    }

    public int getIdbanco() {
        return idbanco;
    }

}
