/*
 * Stores one siniestrosobservaciones entry: an observacion text tied to an idsiniestro_unidad
 * value, with the fechaalta and horaalta Dates and idpersonalalta kept alongside. Fields are set
 * and read independently with no validation, and the observacion getter turns null into "".
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Java Bean de siniestrosobservaciones
 *
 */
public class Siniestrosobservaciones implements GenericModel {

    private int idsiniestroobs;
    private int idsiniestro_unidad;
    private String observacion;
    private Date fechaalta;
    private Date horaalta;
    private int idpersonalalta;

    public Siniestrosobservaciones() {
    }

    /**
     * Sets only idsiniestroobs. idsiniestro_unidad stays 0 until setIdsiniestro_unidad is called.
     */
    public Siniestrosobservaciones(int idsiniestroobs) {
        this();
        this.idsiniestroobs = idsiniestroobs;
    }

    public void setIdsiniestroobs(int idsiniestroobs) {
        this.idsiniestroobs = idsiniestroobs;
    }

    public void setIdsiniestro_unidad(int idsiniestro_unidad) {
        this.idsiniestro_unidad = idsiniestro_unidad;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public void setFechaalta(Date fechaalta) {
        this.fechaalta = fechaalta;
    }

    public void setHoraalta(Date horaalta) {
        this.horaalta = horaalta;
    }

    public void setIdpersonalalta(int idpersonalalta) {
        this.idpersonalalta = idpersonalalta;
    }

    public int getIdsiniestroobs() {
        return idsiniestroobs;
    }

    public int getIdsiniestro_unidad() {
        return idsiniestro_unidad;
    }

    public String getObservacion() {
        if (this.observacion == null) {
            return "";
        }
        return this.observacion;
    }

    /**
     * Returns the held Date reference or null. Both Date fields come back exactly as set, not
     * copied.
     */
    public Date getFechaalta() {
        return fechaalta;
    }

    public Date getHoraalta() {
        return horaalta;
    }

    public int getIdpersonalalta() {
        return idpersonalalta;
    }
}
