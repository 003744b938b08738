/*
 * Pairs an office id with a city id and records a date and time, a personal id, a status and a
 * modification date and time, each behind a plain setter and getter. The two Date pairs,
 * fecha/hora and fechamod/horamod, are separate, and no method copies one pair into the other.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ciudadsucursal  implements GenericModel {

    private String idoficina;
    private int idciudad;
    private Date fecha;
    private Date hora;
    private int idpersonal;
    private int estatus;
    private Date fechamod;
    private Date horamod;

    public Ciudadsucursal() {
    }

    /**
     * Sets the office id and the city id; a null idoficina is accepted here and later read back as
     * "" by getIdoficina().
     */
    public Ciudadsucursal(String idoficina, int idciudad) {
        this();
        this.idoficina = idoficina;
        this.idciudad = idciudad;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdciudad(int idciudad) {
        this.idciudad = idciudad;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public String getIdoficina() {
        if (this.idoficina == null) {
            return "";
        }
        return idoficina;
    }

    public int getIdciudad() {
        return idciudad;
    }

    /**
     * Returns null until setFecha is called; this getter does not fall back to fechamod.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
