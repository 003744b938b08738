/*
 * Holds one row of the oficina_zonacdp_historico table as plain mutable fields that are read back
 * through getters. The two-argument constructor chains to the empty one and fills only idoficina,
 * fechamod and horamod, so idzona and idpersonal stay 0 until their setters run.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Valor objeto de la tabla "oficina_zonacdp_historico" de la DB.
 */
public class Oficina_zonacdp_historico implements GenericModel {

    private String idoficina;
    private int idzona;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Oficina_zonacdp_historico() {
    }

    public Oficina_zonacdp_historico(String idoficina, Date fechamod, Date horamod) {
        this();
        this.idoficina = idoficina;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdzona(int idzona) {
        this.idzona = idzona;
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

    public String getIdoficina() {
        // A null idoficina comes back as "", so callers never get null here, but they also cannot
        // tell an unset value from an empty one.
        return this.idoficina == null ? "" : this.idoficina;
    }

    public int getIdzona() {
        return this.idzona;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

}
