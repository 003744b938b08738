/*
 * Holds one record of seven int fields and two Date fields as plain mutable state. Values go in
 * through the setters or the single-argument constructor and come back unchanged through the
 * getters. No field is a String, so no getter substitutes an empty string: an unset int reads as 0
 * and an unset Date as null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Parametrosestatus implements GenericModel {
    private int idstatus;
    private int tipo;
    private int maxtiempoaceptable;
    private int maxtiempopermitido;
    private int estatus;
    private int idpersonal;
    /**
     * fechamod and horamod are separate Date references, and nothing here keeps them in step, so
     * setting one leaves the other as it was.
     */
    private Date fechamod;
    private Date horamod;
    private int roldireccion;

    public Parametrosestatus() {
    }

    /**
     * Sets only idstatus; the other ints stay 0 and both Dates stay null until their setters run.
     */
    public Parametrosestatus(int idstatus) {
        this.idstatus = idstatus;
    }

    public void setIdstatus(int idstatus) {
        this.idstatus = idstatus;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;

    }

    public void setMaxtiempoaceptable(int maxtiempoaceptable) {
        this.maxtiempoaceptable = maxtiempoaceptable;

    }

    public void setMaxtiempopermitido(int maxtiempopermitido) {
        this.maxtiempopermitido = maxtiempopermitido;

    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;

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

    public void setRoldireccion(int roldireccion) {
        this.roldireccion = roldireccion;

    }

    public int getIdstatus() {
        return idstatus;
    }

    public int getTipo() {
        return tipo;
    }

    public int getMaxtiempoaceptable() {
        return maxtiempoaceptable;
    }

    public int getMaxtiempopermitido() {
        return maxtiempopermitido;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Returns the held Date itself, not a copy, so changing the returned object also changes this
     * record.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getRoldireccion() {
        return roldireccion;
    }

}
