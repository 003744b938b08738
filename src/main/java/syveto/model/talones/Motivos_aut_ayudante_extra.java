/*
 * Plain data holder implementing GenericModel, with an id, a name, a status, the personnel id and
 * two separate Date fields for modification data. Setters store values as given and getters return
 * them. Only the name getter swaps null for an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivos_aut_ayudante_extra implements GenericModel{
    private int idmotivo;
    private String nombre;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Motivos_aut_ayudante_extra() {
    }

    /**
     * Fills in just the id; the name and both dates stay null and the other integers stay 0.
     */
    public Motivos_aut_ayudante_extra(int idmotivo) {
        this();
        this.idmotivo = idmotivo;
    }
    
    public void setIdmotivo(int idmotivo) {
        this.idmotivo = idmotivo;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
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

    public int getIdmotivo() {
        return idmotivo;
    }

    /**
     * A null name comes back as "", so callers need no null check, while the field itself stays
     * null.
     */
    public String getNombre() {
        if(nombre == null){
            return "";
        }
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

    /**
     * Returns the stored Date reference, or null if setHoramod was never called.
     */
    public Date getHoramod() {
        return horamod;
    }
    
}
