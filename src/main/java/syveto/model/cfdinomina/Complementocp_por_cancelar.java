/*
 * Holds one entry keyed by a cla_talon String and a cons_ccp number, both set by the constructor,
 * plus a description, an int estatus and separate fecha and hora Dates. Unlike the other classes
 * here, it has no idper_fac field.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Complementocp_por_cancelar implements GenericModel {
    private String cla_talon;
    private int cons_ccp;
    private String descripcion;
    private int estatus;
    private java.util.Date fecha;
    private java.util.Date hora;

    public Complementocp_por_cancelar() {
    }

    public Complementocp_por_cancelar(String cla_talon, int cons_ccp) {
    this();
        this.cla_talon = cla_talon;
        this.cons_ccp = cons_ccp;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setCons_ccp(int cons_ccp) {
        this.cons_ccp = cons_ccp;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFecha(java.util.Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(java.util.Date hora) {
        this.hora = hora;
    }

    /**
     * Maps null to "", so an entry made with the no-arg constructor reports an empty cla_talon
     * rather than null.
     */
    public String getCla_talon() { if (cla_talon==null){ return ""; }
        return cla_talon;
    }

    public int getCons_ccp() {
        return cons_ccp;
    }

    public String getDescripcion() { if (descripcion==null){ return ""; }
        return descripcion;
    }

    public int getEstatus() {
        return estatus;
    }

    /**
     * fecha and hora are independent Date fields that nothing here merges, and each getter returns
     * null until its setter runs.
     */
    public java.util.Date getFecha() {
        return fecha;
    }

    public java.util.Date getHora() {
        return hora;
    }


}
