/*
 * Holds one siniestros row as a mutable bean: the one-argument constructor sets idsiniestros,
 * setters store nombre, idpersonal, estatus and fechahoramod without checks, getNombre returns ""
 * in place of null, and getFechahoramod returns the stored Date reference or null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo que representa la tabla siniestros
 */
public class Siniestros implements GenericModel {

    private int idsiniestros;
    private String nombre;
    private int idpersonal;
    private int estatus;
    /**
     * Not updated by the other setters; it changes only through setFechahoramod.
     */
    private Date fechahoramod;

    public Siniestros() {
    }

    public Siniestros(int idsiniestros) {
	this();
	this.idsiniestros = idsiniestros;
    }
    public void setIdsiniestros(int idsiniestros) {
        this.idsiniestros = idsiniestros;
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

    public int getIdsiniestros() {
        return this.idsiniestros;
    }

    /**
     * An unset nombre and one set to "" both read as "".
     */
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

    public Date getFechahoramod() {
        return this.fechahoramod;
    }
}
