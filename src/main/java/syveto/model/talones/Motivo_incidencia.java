/*
 * Plain data holder implementing GenericModel, with an id, a second integer id kept alongside it,
 * a name, a description, a status, a personnel id and a modification timestamp. Fields are filled
 * through setters and read through getters. Only the two text getters do any work: they turn null
 * into an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivo_incidencia implements GenericModel{
    private int idmotivo_incidencia;
    private int idtipo_incidencia;
    private String nombre;
    private String descripcionmotivo;
    private int estatus;
    private int idpersonal;
    private Date fechahoramod;


    public Motivo_incidencia() {
    }

    /**
     * Sets only the primary id after the empty constructor, so the other integers start at 0, the
     * strings at null and the timestamp at null.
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

    public void setFechahoramod(Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public int getIdmotivo_incidencia() {
        return idmotivo_incidencia;
    }

    public int getIdtipo_incidencia() {
        return idtipo_incidencia;
    }

    /**
     * Gives back "" in place of null, so display or comparison code never sees null for the name.
     */
    public String getNombre() {
        if(nombre == null){
            return "";
        }
        return nombre;
    }

    /**
     * Same null-to-empty rule as the name, applied to the description.
     */
    public String getDescripcionmotivo() {
        if(descripcionmotivo == null){
            return "";
        }
        return descripcionmotivo;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Hands back the stored Date object itself, so a change made to it by the caller also changes
     * this record.
     */
    public Date getFechahoramod() {
        return fechahoramod;
    }
    
}
