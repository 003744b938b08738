/*
 * Stores one note for a promotion: its own idobservacion, the idpromocion it belongs to, the text,
 * the person id, and the date and time as two Date fields. getObservacion returns "" for null, and
 * the other getters return fields as stored.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Promocion_observacion implements GenericModel {

    private int idobservacion;
    private int idpromocion;
    private String observacion;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;

    public Promocion_observacion() {
    }

    /**
     * Sets both ids. observacion stays null (read as ""), idpersonal stays 0 and both Dates stay
     * null.
     */
    public Promocion_observacion(int idobservacion, int idpromocion) {
        this();
        this.idobservacion = idobservacion;
        this.idpromocion = idpromocion;
    }

    public void setIdobservacion(int idobservacion) {
        this.idobservacion = idobservacion;
    }

    public void setIdpromocion(int idpromocion) {
        this.idpromocion = idpromocion;
    }

    /**
     * Stores the text unchanged, with no trimming or length check.
     */
    public void setObservacion(String observacion) {
        this.observacion = observacion;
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

    public int getIdobservacion() {
        return idobservacion;
    }

    public int getIdpromocion() {
        return idpromocion;
    }

    public String getObservacion() {
        // A null observacion is returned as "", so a note created with only its ids reads as empty
        // text.
        if (this.observacion == null) {
            return "";
        }
        return observacion;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

}
