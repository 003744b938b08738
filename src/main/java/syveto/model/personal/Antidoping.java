/*
 * Mutable data holder for GenericModel code with int ids, codes and statuses, two String fields
 * and four Date fields, each set unchecked and returned as stored. Only getNoeconomico and
 * getObservaciones guard against null by returning an empty string, and the Date getters return
 * null when unset.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Antidoping implements GenericModel {
    private int idantidoping;
    /**
     * Three separate int ids share the idpersonal prefix: idpersonal_1, idpersonal_2 and
     * idpersonal_doctor. Each has its own setter, and none is filled from another.
     */
    private int idpersonal_1;
    /**
     * edad is stored as given, and nothing here derives it from a date or bounds its range.
     */
    private int edad;
    private int unidad;
    /**
     * noeconomico is a String, so values with leading zeros or letters survive intact.
     */
    private String noeconomico;
    private int idpersonal_2;
    private Date fecha;
    private Date hora;
    private Date fecha_elaboracion;
    private Date fecha_prox_antidoping;
    private int idpersonal_doctor;
    private int estatus_impresion;
    private int estatus_antidoping;
    private int puesto;
    private String observaciones;

    public Antidoping () {    }

    /**
     * Sets only idantidoping. The ints start at 0, the Strings read as empty and the Dates read
     * null.
     */
    public Antidoping (int idantidoping) {
        this();
        this.idantidoping = idantidoping;
    }

    public void setIdantidoping (int idantidoping) {
        this.idantidoping = idantidoping;
    }

    public void setIdpersonal_1 (int idpersonal_1) {
        this.idpersonal_1 = idpersonal_1;
    }

    public void setEdad (int edad) {
        this.edad = edad;
    }

    public void setUnidad (int unidad) {
        this.unidad = unidad;
    }

    public void setNoeconomico (String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setIdpersonal_2 (int idpersonal_2) {
        this.idpersonal_2 = idpersonal_2;
    }

    public void setFecha (Date fecha) {
        this.fecha = fecha;
    }

    public void setHora (Date hora) {
        this.hora = hora;
    }

    public void setFecha_elaboracion (Date fecha_elaboracion) {
        this.fecha_elaboracion = fecha_elaboracion;
    }

    /**
     * No relation to fecha_elaboracion is enforced, and any Date, or null, is kept.
     */
    public void setFecha_prox_antidoping (Date fecha_prox_antidoping) {
        this.fecha_prox_antidoping = fecha_prox_antidoping;
    }

    public void setIdpersonal_doctor (int idpersonal_doctor) {
        this.idpersonal_doctor = idpersonal_doctor;
    }

    /**
     * estatus_impresion and estatus_antidoping are independent ints, so updating one leaves the
     * other unchanged.
     */
    public void setEstatus_impresion (int estatus_impresion) {
        this.estatus_impresion = estatus_impresion;
    }

    public void setEstatus_antidoping (int estatus_antidoping) {
        this.estatus_antidoping = estatus_antidoping;
    }

    public void setPuesto (int puesto) {
        this.puesto = puesto;
    }

    public void setObservaciones (String observaciones) {
        this.observaciones = observaciones;
    }

    public int getIdantidoping () {
        return idantidoping;
    }

    public int getIdpersonal_1 () {
        return idpersonal_1;
    }

    public int getEdad () {
        return edad;
    }

    public int getUnidad () {
        return unidad;
    }

    public String getNoeconomico () {
        if(noeconomico==null)
            return "";

        return noeconomico;
    }

    public int getIdpersonal_2 () {
        return idpersonal_2;
    }

    public Date getFecha () {
        return fecha;
    }

    public Date getHora () {
        return hora;
    }

    public Date getFecha_elaboracion () {
        return fecha_elaboracion;
    }

    public Date getFecha_prox_antidoping () {
        return fecha_prox_antidoping;
    }

    public int getIdpersonal_doctor () {
        return idpersonal_doctor;
    }

    public int getEstatus_impresion () {
        return estatus_impresion;
    }

    public int getEstatus_antidoping () {
        return estatus_antidoping;
    }

    public int getPuesto () {
        return puesto;
    }

    /**
     * Null becomes an empty string, as in getNoeconomico.
     */
    public String getObservaciones () {
        if(observaciones==null)
            return "";

        return observaciones;
    }

}
