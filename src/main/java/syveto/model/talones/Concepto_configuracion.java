/*
 * Five-field mutable holder keyed by idconcepto, with plain setters and getters and no validation;
 * its two Date getters return null until those dates are set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Concepto_configuracion implements GenericModel {
    private int idconcepto;
    /**
     * Stored as a raw int, so any value is accepted, and the class gives no meaning to particular
     * numbers.
     */
    private int ajusta;
    /**
     * The modification date and time sit in separate Date fields that the class never combines.
     */
    private Date fechamod;
    private Date horamod;
    private int estatus;

    public Concepto_configuracion() {
    }

    public Concepto_configuracion(int idconcepto) {
        this();
        this.idconcepto = idconcepto;
    }

    public void setIdconcepto(int idconcepto) {
        this.idconcepto = idconcepto;
    }

    public void setAjusta(int ajusta) {
        this.ajusta = ajusta;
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

    public int getIdconcepto() {
        return this.idconcepto;
    }

    public int getAjusta() {
        return this.ajusta;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

    public int getEstatus() {
        return this.estatus;
    }
}
