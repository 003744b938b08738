/*
 * Holds one Estatusllantas row as mutable fields with getters and setters under GenericModel;
 * getNombre is the only getter that replaces null, returning an empty string.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo para la tabla Estatusllantas
 */

public class Estatusllantas implements GenericModel {
    private int idestatus;
    private String nombre;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Estatusllantas(){
    }

    /**
     * Sets idestatus only; idpersonal stays 0 and nombre, fechamod and horamod stay null until
     * set.
     */
    public Estatusllantas(int idestatus){
        this();
        this.idestatus = idestatus;
    }

    public void setIdestatus(int idestatus){
        this.idestatus = idestatus;
    }
    public void setNombre(String nombre){
        this.nombre = nombre;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }
    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }
    public int getIdestatus(){
        return idestatus;
    }
    public String getNombre(){
        if( this.nombre==null ){
            return "";
        }
        return nombre;
    }
    public int getIdpersonal(){
        return idpersonal;
    }
    /**
     * No null guard: fechamod, like horamod, is null until its setter runs.
     */
    public Date getFechamod(){
        return fechamod;
    }
    public Date getHoramod(){
        return horamod;
    }
}
