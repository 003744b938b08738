/*
 * Holds one record keyed by no_guia, with amounts as doubles, ids and a year as ints, and two Date
 * fields, all set and read through accessors with no calculation between them. String getters
 * return "" for null, and the Dates return null until set. porcgratificacion is stored as given.
 * Nothing here derives importegratificacion_guia or importegratificacionliq_guia from it or from
 * importemaniobras_guia, so any such value has to be computed and set by the caller. The class
 * implements GenericModel like the other table models.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Gratificacion_guias implements GenericModel {

    private String no_guia;
    private int idviaje;
    private String idoficinaviaje;
    private double importemaniobras_guia;
    private double importegratificacion_guia;
    private double importegratificacionliq_guia;
    /**
     * porcgratificacion has no range check, so whether ten percent is held as 10 or as 0.10 is
     * decided by the code that sets it.
     */
    private double porcgratificacion;
    private int idliquidacion;
    private int anioliq;
    private int idpersonal;
    /**
     * fechamod and horamod are separate Date objects, each stored and returned by reference. A
     * caller that wants a single moment has to combine them itself, and changing a returned Date
     * changes this record.
     */
    private Date fechamod;
    private Date horamod;
    private double importemaniobras_liq;
    private String observaciones;

    public Gratificacion_guias() {
    }

    /**
     * Sets only no_guia; every other field keeps 0, 0.0 or null until its setter runs.
     */
    public Gratificacion_guias(String no_guia) {
        this.no_guia = no_guia;
    }

    public void setNo_guia(String no_guia) {
        this.no_guia = no_guia;
    }

    public void setIdviaje(int idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setImportemaniobras_guia(double importemaniobras_guia) {
        this.importemaniobras_guia = importemaniobras_guia;
    }

    public void setImportegratificacion_guia(double importegratificacion_guia) {
        this.importegratificacion_guia = importegratificacion_guia;
    }

    public void setImportegratificacionliq_guia(double importegratificacionliq_guia) {
        this.importegratificacionliq_guia = importegratificacionliq_guia;
    }

    public void setPorcgratificacion(double porcgratificacion) {
        this.porcgratificacion = porcgratificacion;
    }

    public void setIdliquidacion(int idliquidacion) {
        this.idliquidacion = idliquidacion;
    }

    public void setAnioliq(int anioliq) {
        this.anioliq = anioliq;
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

    public void setImportemaniobras_liq(double importemaniobras_liq) {
        this.importemaniobras_liq = importemaniobras_liq;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    /**
     * Returns "" for a record built with the empty constructor whose no_guia was never set.
     */
    public String getNo_guia() {
        if (no_guia == null) {
            return "";
        }
        return no_guia;
    }

    public int getIdviaje() {
        return idviaje;
    }

    public String getIdoficinaviaje() {
        if (idoficinaviaje == null) {
            return "";
        }
        return idoficinaviaje;
    }

    public double getImportemaniobras_guia() {
        return importemaniobras_guia;
    }

    public double getImportegratificacion_guia() {
        return importegratificacion_guia;
    }

    public double getImportegratificacionliq_guia() {
        return importegratificacionliq_guia;
    }

    public double getPorcgratificacion() {
        return porcgratificacion;
    }

    public int getIdliquidacion() {
        return idliquidacion;
    }

    public int getAnioliq() {
        return anioliq;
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

    public double getImportemaniobras_liq() {
        return importemaniobras_liq;
    }

    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        }
        return observaciones;
    }

}
