/*
 * Holds one record linking two String keys, cla_talonrezagos and cla_talon, with an int estatus,
 * an int idpersonal and the Date pair fechamod and horamod. Values go in through the
 * three-argument constructor or the setters and come back out unchanged, except that the two
 * String getters turn null into "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Relacion_talones_rezagos implements GenericModel {

    private String cla_talonrezagos;
    private String cla_talon;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Relacion_talones_rezagos() {
    }

    /**
     * Sets only the two keys and estatus, so idpersonal stays 0 and fechamod and horamod stay null
     * until their setters run.
     */
    public Relacion_talones_rezagos(String cla_talonrezagos, String cla_talon, int estatus) {
        this();
        this.cla_talonrezagos = cla_talonrezagos;
        this.cla_talon = cla_talon;
        this.estatus = estatus;
    }

    public void setCla_talonrezagos(String cla_talonrezagos) {
        this.cla_talonrezagos = cla_talonrezagos;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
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

    public String getCla_talonrezagos() {
        // A key that was never set, or was set to null, reads back as "", so callers can compare
        // it without a null check.
        if (null == cla_talonrezagos) {
            return "";
        }
        return cla_talonrezagos;
    }

    public String getCla_talon() {
        if (null == cla_talon) {
            return "";
        }
        return cla_talon;
    }

    public int getEstatus() {
        return estatus;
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
}
