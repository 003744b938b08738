/*
 * Holds the fields idprestamo, fechacancelacion, horacancelacion and idpersonal as a mutable bean,
 * each reached through its own getter and setter. None of the setters validate their input. The
 * Date getters return the stored reference, so changing a returned Date changes this object.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Prestamoscancelados implements GenericModel {
    private int idprestamo;
    private Date fechacancelacion;
    private Date horacancelacion;
    private int idpersonal;

    public Prestamoscancelados() {
    }
    
    /**
     * Sets only idprestamo; both Date fields stay null and idpersonal stays 0 until their setters
     * are called.
     */
    public Prestamoscancelados(int idprestamo) {
        this();
        this.idprestamo=idprestamo;
    }
    
    public void setIdprestamo(int idprestamo) {
        this.idprestamo = idprestamo;
    }

    public void setFechacancelacion(Date fechacancelacion) {
        this.fechacancelacion = fechacancelacion;
    }

    public void setHoracancelacion(Date horacancelacion) {
        this.horacancelacion = horacancelacion;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public int getIdprestamo() {
        return idprestamo;
    }

    public Date getFechacancelacion() {
        return fechacancelacion;
    }

    public Date getHoracancelacion() {
        return horacancelacion;
    }

    public int getIdpersonal() {
        return idpersonal;
    }
}
