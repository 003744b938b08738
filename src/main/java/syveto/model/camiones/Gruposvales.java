/*
 * Carries one group row as plain fields with a setter and getter each; nothing is checked or
 * derived. The one-argument constructor fills only idgrupo, which leaves the other ints at 0 and
 * the name and both dates null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Gruposvales implements GenericModel {

    private int idgrupo;
    private String nombre;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Gruposvales() {
    }

    public Gruposvales(int idgrupo) {
        this();
        this.idgrupo = idgrupo;
    }

    public void setIdgrupo(int idgrupo) {
        this.idgrupo = idgrupo;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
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

    public int getIdgrupo() {
        return idgrupo;
    }

    /**
     * Maps a null name to "", so callers never get null here, though an unset name and an empty
     * one then look the same.
     */
    public String getNombre() {
        if (nombre == null)
            return "";
        return nombre;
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
