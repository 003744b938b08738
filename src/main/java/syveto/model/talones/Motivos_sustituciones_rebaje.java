/*
 * Plain data holder implementing GenericModel, with an integer id, a reason name, a status, the
 * personnel id, and modification data held in two Date fields. It has no logic beyond setters and
 * getters, except that the name getter maps null to an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivos_sustituciones_rebaje implements GenericModel{
    private int idmotivo_sustitucion;
    private String nombremotivo;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Motivos_sustituciones_rebaje() {
    }

    /**
     * Chains to the empty constructor and then stores only the id; every other field keeps its
     * Java default until set.
     */
    public Motivos_sustituciones_rebaje(int idmotivo_sustitucion) {
        this();
        this.idmotivo_sustitucion = idmotivo_sustitucion;
    }
    
    public void setIdmotivo_sustitucion(int idmotivo_sustitucion) {
        this.idmotivo_sustitucion = idmotivo_sustitucion;
    }

    public void setNombremotivo(String nombremotivo) {
        this.nombremotivo = nombremotivo;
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

    public int getIdmotivo_sustitucion() {
        return idmotivo_sustitucion;
    }

    /**
     * Returns "" when no name has been stored, for example on an object built by either
     * constructor and not yet filled.
     */
    public String getNombremotivo() {
        if(nombremotivo == null){
            return "";
        }
        return nombremotivo;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Both date getters return the stored references as they are and may return null.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
    
}
