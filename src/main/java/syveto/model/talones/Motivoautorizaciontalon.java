/*
 * Plain data holder implementing GenericModel, with an integer id, a reason text, a longer
 * description, the personnel id, a status and modification data split across two Date fields.
 * Values go in through setters and come out through getters. The two text getters never return
 * null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivoautorizaciontalon implements GenericModel{
    private int idmotivoautorizacion;
    private String motivoautorizacion;
    private String descripcionmotivo;
    private int idpersonal;
    private Date fechamod;
    /**
     * Held apart from fechamod as its own Date; nothing in this class combines or checks the two
     * against each other.
     */
    private Date horamod;
    private int estatus;

    public Motivoautorizaciontalon() {
    }

    /**
     * Sets only the id, leaving both texts null, both dates null and the integers at 0.
     */
    public Motivoautorizaciontalon(int idmotivoautorizacion) {
        this();
        this.idmotivoautorizacion = idmotivoautorizacion;
    }

    public void setIdmotivoautorizacion(int idmotivoautorizacion) {
        this.idmotivoautorizacion = idmotivoautorizacion;
    }

    public void setMotivoautorizacion(String motivoautorizacion) {
        this.motivoautorizacion = motivoautorizacion;
    }

    public void setDescripcionmotivo(String descripcionmotivo) {
        this.descripcionmotivo = descripcionmotivo;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public int getIdmotivoautorizacion() {
        return idmotivoautorizacion;
    }

    /**
     * Returns "" when the reason text is unset, and otherwise the stored text unchanged.
     */
    public String getMotivoautorizacion() {
        if(motivoautorizacion == null){
            return "";
        }
        return motivoautorizacion;
    }

    /**
     * Applies the same null-to-empty rule to the description, so both text getters behave alike.
     */
    public String getDescripcionmotivo() {
        if(descripcionmotivo == null){
            return "";
        }
        return descripcionmotivo;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getEstatus() {
        return estatus;
    }
    
}
