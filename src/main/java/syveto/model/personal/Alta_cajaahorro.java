/*
 * Mutable data holder for GenericModel code with int ids, a double monto, an int anio, a String
 * estatus and four Date fields, each assigned unchecked by its setter. Getters return values as
 * stored, except getEstatus, which maps null to an empty string.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Alta_cajaahorro implements GenericModel {
    private int idalta_cajaahorro;
    private int idpersonal;
    private double monto;
    private int anio;
    private String estatus;
    private int idpersonalalta;
    private Date fechaalta;
    private Date horaalta;
    private Date fechamod;
    private Date horamod;

    public Alta_cajaahorro () {    }

    /**
     * Sets only idalta_cajaahorro. monto starts at 0.0, anio at 0, and estatus and all Dates at
     * null.
     */
    public Alta_cajaahorro (int idalta_cajaahorro) {
        this();
        this.idalta_cajaahorro = idalta_cajaahorro;
    }

    public void setIdalta_cajaahorro (int idalta_cajaahorro) {
        this.idalta_cajaahorro = idalta_cajaahorro;
    }

    public void setIdpersonal (int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Any double is kept, including zero or negative amounts, and no rounding is applied.
     */
    public void setMonto (double monto) {
        this.monto = monto;
    }

    public void setAnio (int anio) {
        this.anio = anio;
    }

    /**
     * estatus is a String in this class, not an int as in several other classes here. getEstatus
     * reads it back and never returns null.
     */
    public void setEstatus (String estatus) {
        this.estatus = estatus;
    }

    public void setIdpersonalalta (int idpersonalalta) {
        this.idpersonalalta = idpersonalalta;
    }

    public void setFechaalta (Date fechaalta) {
        this.fechaalta = fechaalta;
    }

    public void setHoraalta (Date horaalta) {
        this.horaalta = horaalta;
    }

    /**
     * fechaalta/horaalta and fechamod/horamod are four independent fields, so setting one pair
     * leaves the other untouched.
     */
    public void setFechamod (Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod (Date horamod) {
        this.horamod = horamod;
    }

    public int getIdalta_cajaahorro () {
        return idalta_cajaahorro;
    }

    public int getIdpersonal () {
        return idpersonal;
    }

    public double getMonto () {
        return monto;
    }

    public int getAnio () {
        return anio;
    }

    public String getEstatus () {
        if(estatus==null)
            return "";

        return estatus;
    }

    public int getIdpersonalalta () {
        return idpersonalalta;
    }

    public Date getFechaalta () {
        return fechaalta;
    }

    public Date getHoraalta () {
        return horaalta;
    }

    public Date getFechamod () {
        return fechamod;
    }

    public Date getHoramod () {
        return horamod;
    }

}
