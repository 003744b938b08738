/*
 * Mutable data holder for GenericModel code with ids and estatus as ints, idoficina as a String
 * and three Date fields. All values are stored and returned as given, except that the String reads
 * back empty when null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Aguinaldoestibadores implements GenericModel {
    private int idaguinaldoestibadores;
    private String idoficina;
    private int estatus;
    private Date fechapago;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Aguinaldoestibadores () {    }

    /**
     * Only idaguinaldoestibadores is set. Every other field keeps its default: 0, or null for
     * idoficina and the Dates.
     */
    public Aguinaldoestibadores (int idaguinaldoestibadores) {
        this();
        this.idaguinaldoestibadores = idaguinaldoestibadores;
    }

    public void setIdaguinaldoestibadores (int idaguinaldoestibadores) {
        this.idaguinaldoestibadores = idaguinaldoestibadores;
    }

    public void setIdoficina (String idoficina) {
        this.idoficina = idoficina;
    }

    public void setEstatus (int estatus) {
        this.estatus = estatus;
    }

    public void setFechapago (Date fechapago) {
        this.fechapago = fechapago;
    }

    public void setIdpersonal (int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * fechamod and horamod are independent Date fields, and nothing links them, so each needs its
     * own setter call.
     */
    public void setFechamod (Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod (Date horamod) {
        this.horamod = horamod;
    }

    public int getIdaguinaldoestibadores () {
        return idaguinaldoestibadores;
    }

    public String getIdoficina () {
        if(idoficina==null)
            return "";

        return idoficina;
    }

    public int getEstatus () {
        return estatus;
    }

    public Date getFechapago () {
        return fechapago;
    }

    public int getIdpersonal () {
        return idpersonal;
    }

    /**
     * Returns null when never set, unlike getIdoficina.
     */
    public Date getFechamod () {
        return fechamod;
    }

    public Date getHoramod () {
        return horamod;
    }

}
