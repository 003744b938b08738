/*
 * Holds one parametrocitapreliq row. The three-argument constructor fills fechamod, horamod and
 * idpersonal but not maxcita, which stays 0 until setMaxcita is called.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Valor objeto de la tabla "parametrocitapreliq" de la DB.
 */
public class Parametrocitapreliq implements GenericModel {

    private int maxcita;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;

    public Parametrocitapreliq() {
    }

    public Parametrocitapreliq(Date fechamod, Date horamod, int idpersonal) {
        this();
        this.fechamod = fechamod;
        this.horamod = horamod;
        this.idpersonal = idpersonal;
    }

    public void setMaxcita(int maxcita) {
        this.maxcita = maxcita;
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

    /**
     * maxcita is returned as stored with no bound check, so a caller that has only run the
     * constructor reads 0: for example, new Parametrocitapreliq(d, t, 4).getMaxcita() is 0.
     */
    public int getMaxcita() {
        return this.maxcita;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

}
