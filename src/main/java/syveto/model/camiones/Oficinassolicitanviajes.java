/*
 * Carries one oficinassolicitanviajes row. The one-argument constructor sets only idoficina, so
 * idpersonal stays 0 and both dates and correo stay null until their setters are called.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Valor objeto de la tabla "oficinassolicitanviajes" de la DB.
 */
public class Oficinassolicitanviajes implements GenericModel {

    private String idoficina;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private String correo;

    public Oficinassolicitanviajes() {
    }

    public Oficinassolicitanviajes(String idoficina) {
        this();
        this.idoficina = idoficina;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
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

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getIdoficina() {
        // Null is mapped to "", the same rule getCorreo follows, so neither string getter returns
        // null.
        return this.idoficina == null ? "" : this.idoficina;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public Date getFechamod() {
        // Dates are returned as the stored instance with no null check, so a row built by the
        // constructor yields null here.
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

    /**
     * @return the correo
     */
    public String getCorreo() {
        return correo == null ? "" : correo;
    }

}
