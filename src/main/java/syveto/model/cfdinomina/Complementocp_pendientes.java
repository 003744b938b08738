/*
 * Holds one pending entry: an idper_fac value, a cons_ccp number, an instruction String, an int
 * estatus and two modification Dates. Only idper_fac is set by the constructor, and cons_ccp and
 * estatus stay 0 until their setters run.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Complementocp_pendientes implements GenericModel {
    private String idper_fac;
    private int cons_ccp;
    private String instruccion;
    private int estatus;
    private java.util.Date fechamod;
    private java.util.Date horamod;

    public Complementocp_pendientes() {
    }

    public Complementocp_pendientes(String idper_fac) {
    this();
        this.idper_fac = idper_fac;
    }

    public void setIdper_fac(String idper_fac) {
        this.idper_fac = idper_fac;
    }

    public void setCons_ccp(int cons_ccp) {
        this.cons_ccp = cons_ccp;
    }

    public void setInstruccion(String instruccion) {
        this.instruccion = instruccion;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechamod(java.util.Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(java.util.Date horamod) {
        this.horamod = horamod;
    }

    public String getIdper_fac() { if (idper_fac==null){ return ""; }
        return idper_fac;
    }

    public int getCons_ccp() {
        return cons_ccp;
    }

    public String getInstruccion() { if (instruccion==null){ return ""; }
        return instruccion;
    }

    /**
     * Returns the raw int without checking it against any set of allowed values, and an unset
     * status reads as 0, the same as a stored 0.
     */
    public int getEstatus() {
        return estatus;
    }

    public java.util.Date getFechamod() {
        return fechamod;
    }

    public java.util.Date getHoramod() {
        return horamod;
    }
}
