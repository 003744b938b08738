/*
 * Holds one subgruposiniestro row as a mutable bean: the one-argument constructor sets
 * idsubgruposiniestro, setters store the rest without validation, getNombre turns null into "",
 * and getFechahoramod returns the stored Date reference or null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo que representa la tabla subgruposiniestro
 */
public class Subgruposiniestro implements GenericModel {

    private int idsubgruposiniestro;
    /**
     * Plain int with no check against any Siniestros instance; 0 until setIdsiniestro runs.
     */
    private int idsiniestro;
    private String nombre;
    private int idpersonal;
    private int estatus;
    /**
     * Stays null until setFechahoramod; no setter in this class refreshes it automatically.
     */
    private Date fechahoramod;

    public Subgruposiniestro() {
    }

    public Subgruposiniestro(int idsubgruposiniestro) {
	this();
	this.idsubgruposiniestro = idsubgruposiniestro;
    }
    public void setIdsubgruposiniestro(int idsubgruposiniestro) {
        this.idsubgruposiniestro = idsubgruposiniestro;
    }

    public void setIdsiniestro(int idsiniestro) {
        this.idsiniestro = idsiniestro;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechahoramod(Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public int getIdsubgruposiniestro() {
        return this.idsubgruposiniestro;
    }

    public int getIdsiniestro() {
        return this.idsiniestro;
    }

    public String getNombre() {
        if (this.nombre == null) {
            return "";
        }
        return this.nombre;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public int getEstatus() {
        return this.estatus;
    }

    /**
     * Returns the Date object itself, so changing it changes this record.
     */
    public Date getFechahoramod() {
        return this.fechahoramod;
    }
}
