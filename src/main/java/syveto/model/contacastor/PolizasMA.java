/*
 * Holds the idpoliza and numpoliza values together with concepto, the alta, autoriza and audit
 * fields, depto, oficinaenvia, referencia and idbanco as plain fields, each with one setter and
 * one getter. Nothing is validated or derived: each setter stores its argument as given and each
 * getter hands it back. The exception is the four String getters, which replace null with "". Ints
 * and the long numpoliza default to 0, and the four Date fields default to null.
 */
package syveto.model.contacastor;

import syveto.core.GenericModelMA;

import java.util.Date;

public class PolizasMA implements GenericModelMA {

    private int idpoliza;
    private long numpoliza;
    private int idtipopol;
    private String concepto;
    /**
     * The Date fields are stored by reference: the setters keep the caller's object and the
     * getters return that same object, so changing that Date afterwards changes what this model
     * reports.
     */
    private Date fechapol;
    private Date fechaalta;
    private int altapor;
    private int elaboradopor;
    private int autoriza;
    /**
     * horaalta is a separate Date from fechaalta; the class never joins or compares them, so a
     * caller that needs both must set each one.
     */
    private Date horaalta;
    private String depto;
    private String oficinaenvia;
    private int status;
    private String referencia;
    private int auditada;
    private int auditadapor;
    private Date fechaauditada;
    private int idbanco;

    public PolizasMA() {
    }

    /**
     * Only idpoliza is set here; the empty constructor it calls first assigns nothing, so every
     * other field stays 0, null or, through its getter, "".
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

    public void setConcepto(String concepto){
        this.concepto = concepto;
    }

    public void setFechapol(Date fechapol){
        this.fechapol = fechapol;
    }

    public void setFechaalta(Date fechaalta){
        this.fechaalta = fechaalta;
    }
    
    public void setAltapor(int altapor){
        this.altapor = altapor;
    }

    public void setElaboradopor(int elaboradopor) {
        this.elaboradopor = elaboradopor;
    }

    public void setAutoriza(int autoriza) {
        this.autoriza = autoriza;
    }

    public void setHoraalta(Date horaalta){
        this.horaalta = horaalta;
    }

    public void setDepto(String depto){
        this.depto = depto;
    }

    public void setOficinaenvia(String oficinaenvia){
        this.oficinaenvia = oficinaenvia;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public void setReferencia(String referencia){
        this.referencia = referencia;
    }

    public void setAuditada(int auditada){
        this.auditada = auditada;
    }

    public void setAuditadapor(int auditadapor){
        this.auditadapor = auditadapor;
    }

    public void setFechaauditada(Date fechaauditada){
        this.fechaauditada = fechaauditada;
    }

    public void setIdbanco(int idbanco){
        this.idbanco = idbanco;
    }
    


    public int getIdpoliza() {
        return idpoliza;
    }

    public long getNumpoliza() {
        return numpoliza;
    }

    public int getIdtipopol() {
        return idtipopol;
    }

    /**
     * Returns "" rather than null when concepto was never set or was set to null, so callers can
     * concatenate or compare it without a null check; depto, oficinaenvia and referencia below
     * follow the same rule.
     */
    public String getConcepto() {
        if (this.concepto == null) {
            return "";
        }
        return concepto;
    }

    public Date getFechapol() {
        return fechapol;
    }

    public Date getFechaalta() {
        return fechaalta;
    }
    
    public int getAltapor () {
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
        if (this.depto == null) {
            return "";
        }
        return depto;
    }
    
    public String getOficinaenvia() {
        if (this.oficinaenvia == null) {
            return "";
        }
        return oficinaenvia;
    }
    
    public int getStatus() {
        return status;
    }

    public String getReferencia() {
        if (this.referencia == null) {
            return "";
        }
        return referencia;
    }
    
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
