/*
 * Holds one record that pairs an int idpersonal with an int permiso, along with an estatus and the
 * last-change date and time kept in two separate Date fields. Every setter stores its argument
 * unchanged, and no method checks or derives a value.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Permisos_autofacturacion implements GenericModel {

    private int idpersonal;
    private int permiso;
    private int estatus;
    private Date fechamod;
    private Date horamod;

    public Permisos_autofacturacion() {
    }

    /**
     * Sets only idpersonal and permiso. Delegating to this() adds no work because the no-argument
     * constructor is empty, so estatus stays 0 and both Date fields stay null until their setters
     * run.
     */
    public Permisos_autofacturacion(int idpersonal, int permiso) {
        this();
        this.idpersonal = idpersonal;
        this.permiso = permiso;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setPermiso(int permiso) {
        this.permiso = permiso;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    /**
     * Keeps the caller's Date object itself rather than a copy, so later changes to that object
     * show through getFechamod.
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getPermiso() {
        return permiso;
    }

    public int getEstatus() {
        return estatus;
    }

    /**
     * Returns null when setFechamod was never called, because no default date is set anywhere.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

}
