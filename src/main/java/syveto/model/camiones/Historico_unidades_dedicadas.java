/*
 * Holds one history row keyed by idunidad, recording an idpersonal and a modification date and
 * time; setters assign and getters return with no checks.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Historico_unidades_dedicadas implements GenericModel {

    private int idunidad;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Historico_unidades_dedicadas() {
    }

    /**
     * Sets only idunidad; idpersonal stays 0 and both Date fields stay null until set.
     */
    public Historico_unidades_dedicadas(int idunidad) {
        this();
        this.idunidad = idunidad;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Keeps the passed Date reference itself, not a copy.
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getIdunidad() {
        return idunidad;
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
