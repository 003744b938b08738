/*
 * Mutable record linking an idcaseta to an idtramo, plus the idpersonal and the separate fechamod
 * and horamod Dates of the last change. Values are stored and returned exactly as set, with no
 * checks between them.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Caseta_tramo implements GenericModel {
    private int idcaseta;
    private int idtramo;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;

    public Caseta_tramo() {
    }

    /**
     * Sets only the link pair; idpersonal stays 0 and both Dates stay null until set.
     */
    public Caseta_tramo(int idcaseta, int idtramo) {
        this();
        this.idcaseta = idcaseta;
        this.idtramo = idtramo;
    }

    //<editor-fold defaultstate="collapsed" desc="Setters">
    public void setIdcaseta(int idcaseta) {
        this.idcaseta = idcaseta;
    }

    public void setIdtramo(int idtramo) {
        this.idtramo = idtramo;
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

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Getters">
    public int getIdcaseta() {
        return idcaseta;
    }

    public int getIdtramo() {
        return idtramo;
    }

    public Date getFechamod() {
        return fechamod;
    }

    /**
     * Returns the same Date instance that was stored, so changes to it through the caller's
     * reference show here as well.
     */
    public Date getHoramod() {
        return horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    //</editor-fold>

}
