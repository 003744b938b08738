/*
 * Holds a record as a mutable bean implementing GenericModel, with its own id, a route id, a start
 * date, a staff id, a modification date and time, and a status code. It has no String fields, so
 * every getter returns the stored value directly, and the Date getters may return null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacora implements GenericModel{
    private int idbitacora;
    private int idrutalogistica;
    private Date fechainicio;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private int estatus;

    /**
     * Takes both ids, the record's own and the route's, after running the empty constructor;
     * fechainicio, fechamod and horamod stay null, and idpersonal and estatus stay 0.
     */
    public Bitacora(int idbitacora, int idrutalogistica) {
        this();
        this.idbitacora = idbitacora;
        this.idrutalogistica = idrutalogistica;
    }

    public Bitacora() {
    }

    public void setIdbitacora(int idbitacora) {
        this.idbitacora = idbitacora;
    }

    public void setIdrutalogistica(int idrutalogistica) {
        this.idrutalogistica = idrutalogistica;
    }

    public void setFechainicio(Date fechainicio) {
        this.fechainicio = fechainicio;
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

    public int getIdbitacora() {
        return idbitacora;
    }

    public int getIdrutalogistica() {
        return idrutalogistica;
    }

    public Date getFechainicio() {
        return fechainicio;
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

    /**
     * Returns 0 when no status was set.
     */
    public int getEstatus() {
        return estatus;
    }
    
}
