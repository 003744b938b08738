/*
 * Holds one record: an int key, a name, an int estatus, an int idpersonal and separate Date fields
 * for the modification date and time. Setters store what they are given, and getters return the
 * stored value, except that the name getter turns null into "".
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Demoras implements GenericModel {

    private int iddemora;
    private String nombre;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Demoras() {
    }

    /**
     * Stores only the key after the no-arg constructor. For example, new Demoras(2) has estatus 0
     * and idpersonal 0, and both Date fields are null.
     */
    public Demoras(int iddemora) {
        this();
        this.iddemora = iddemora;
    }

    public void setIddemora(int iddemora) {
        this.iddemora = iddemora;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Accepts any int. Nothing in this class limits the values estatus may take.
     */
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

    public int getIddemora() {
        return iddemora;
    }

    public String getNombre() {
        // An unset or null name is returned as the empty string.
        if(nombre == null) return "";
        return nombre;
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
