/*
 * Associates a zone id and a city id with an office id, a status code, a personal id and a
 * modification date and time, as a mutable bean without validation. Its only String field,
 * idoficina, reads back as "" when unset, while the Date getters can return null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ciudadsuc_zonadistribucion  implements GenericModel {

    private int idzona;
    private int idciudad;
    private String idoficina;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Ciudadsuc_zonadistribucion() {
    }

    /**
     * Takes the zone id and the city id in that order; both are ints, so swapping the arguments
     * compiles but stores each value in the other field.
     */
    public Ciudadsuc_zonadistribucion(int idzona, int idciudad) {
        this();
        this.idzona = idzona;
        this.idciudad = idciudad;
    }

    public void setIdzona(int idzona) {
        this.idzona = idzona;
    }

    public void setIdciudad(int idciudad) {
        this.idciudad = idciudad;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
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

    public int getIdzona() {
        return idzona;
    }

    public int getIdciudad() {
        return idciudad;
    }

    public String getIdoficina() {
        if (this.idoficina == null) {
            return "";
        }
        return idoficina;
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
