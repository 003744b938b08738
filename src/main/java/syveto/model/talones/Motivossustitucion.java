/*
 * Plain data holder implementing GenericModel, with an integer id, a name, a description, a
 * status, two Date fields for modification data and the personnel id. Setters store values as
 * given and getters return them. Both text getters return an empty string instead of null, and the
 * date getters may return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivossustitucion implements GenericModel{
    private int idmotivo;
    private String nombre;
    private String descripcion;
    private int estatus;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;

    public Motivossustitucion() {
    }

    /**
     * Stores only the id; the name, description and dates stay null, and the status and personnel
     * id stay 0.
     */
    public Motivossustitucion(int idmotivo) {
        this();
        this.idmotivo = idmotivo;
    }
    
    public void setIdmotivo(int idmotivo) {
        this.idmotivo = idmotivo;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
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

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public int getIdmotivo() {
        return idmotivo;
    }

    /**
     * Maps a null name to "", so callers get a usable string even on a freshly built object.
     */
    public String getNombre() {
        if(nombre == null){
            return "";
        }
        return nombre;
    }

    /**
     * Applies the same null-to-empty rule as the name, so a missing description reads as an empty
     * text rather than null.
     */
    public String getDescripcion() {
        if(descripcion == null){
            return "";
        }
        return descripcion;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechamod() {
        return fechamod;
    }

    /**
     * Returns the stored Date reference without copying it, or null if it was never set.
     */
    public Date getHoramod() {
        return horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }
    
}
