/*
 * Mutable holder for five values. It is built empty or from four of them, and observaciones can
 * only be filled through its setter. The two String getters turn null into an empty string, while
 * the Date getters return null when unset.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Autorizacion_layout implements GenericModel {
    
    private int idpersonal;
    private String observaciones;
    private String foliorequisicion;
    private Date fechamod;
    private Date horamod;

    public Autorizacion_layout() {
    }

    /**
     * Leaves observaciones null, so getObservaciones returns an empty string until
     * setObservaciones is called.
     */
    public Autorizacion_layout(int idpersonal, String foliorequisicion, Date fechamod, Date horamod) {
        this();
        this.idpersonal = idpersonal;
        this.foliorequisicion = foliorequisicion;
        // Both Date arguments are kept by reference, so changing them afterwards changes this
        // object.
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setFoliorequisicion(String foliorequisicion) {
        this.foliorequisicion = foliorequisicion;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        }
        return observaciones;
    }

    public String getFoliorequisicion() {
        if (foliorequisicion == null) {
            return "";
        }
        return foliorequisicion;
    }

    /**
     * Returns the stored Date or null; fechamod and horamod stay separate and are not combined.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
    
}
