/*
 * Mutable holder keyed by a long id, with plain setters and getters for idruta, asignadoa,
 * idpersonal and fechamod and no checks on any of them.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Coordcircuito implements GenericModel {
    /**
     * The key is a long, unlike the int id fields, so narrowing it to int would lose values above
     * Integer.MAX_VALUE.
     */
    private long id;
    private int idruta;
    private int asignadoa;
    private int idpersonal;
    /**
     * Null until setFechamod is called; getFechamod returns it without a null guard.
     */
    private Date fechamod;

    public Coordcircuito() {
    }

    public Coordcircuito(long id) {
        this();
        this.id = id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdruta(int idruta) {
        this.idruta = idruta;
    }

    public void setAsignadoa(int asignadoa) {
        this.asignadoa = asignadoa;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public long getId() {
        return this.id;
    }

    public int getIdruta() {
        return this.idruta;
    }

    public int getAsignadoa() {
        return this.asignadoa;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public Date getFechamod() {
        return this.fechamod;
    }
}
