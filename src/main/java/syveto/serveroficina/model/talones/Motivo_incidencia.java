/*
 * Mutable data holder for a Motivo_incidencia record, exposed as a GenericModel through plain
 * setter and getter pairs. The String getters return "" in place of null, so callers reading
 * nombre or descripcionmotivo never receive null.
 */
package syveto.serveroficina.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivo_incidencia implements GenericModel{
    private int idmotivo_incidencia;
    private int idtipo_incidencia;
    private String nombre;
    private String descripcionmotivo;
    private int estatus;
    private int idpersonal;
    private java.util.Date fechahoramod;

    /**
     * Leaves every int field at 0 and the Strings and fechahoramod at null until the setters run.
     */
    public Motivo_incidencia() {
    }

    /**
     * Delegates to the no-arg constructor, then sets only the id; every other field keeps its
     * default.
     */
    public Motivo_incidencia(int idmotivo_incidencia) {
    	this();
        this.idmotivo_incidencia = idmotivo_incidencia;
    }

    public void setIdmotivo_incidencia(int idmotivo_incidencia) {
        this.idmotivo_incidencia = idmotivo_incidencia;
    }

    public void setIdtipo_incidencia(int idtipo_incidencia) {
        this.idtipo_incidencia = idtipo_incidencia;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setDescripcionmotivo(String descripcionmotivo) {
        this.descripcionmotivo = descripcionmotivo;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechahoramod(java.util.Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public int getIdmotivo_incidencia() {
        return idmotivo_incidencia;
    }

    public int getIdtipo_incidencia() {
        return idtipo_incidencia;
    }

    public String getNombre() {
        // Substitutes "" for an unset value; getDescripcionmotivo below follows the same rule.
        if(nombre==null)
            return "";
        return nombre;
    }

    public String getDescripcionmotivo() {
        if(descripcionmotivo==null)
            return "";
        return descripcionmotivo;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Returned exactly as stored, with no empty default, so this can be null on a fresh instance.
     */
    public java.util.Date getFechahoramod() {
        return fechahoramod;
    }
}
