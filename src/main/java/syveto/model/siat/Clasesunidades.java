/*
 * Carries six fields with matching setters and getters and no logic beyond null handling for
 * nombreclase.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * No constructor is declared, so only the implicit no-argument one exists; the key must be set
 * through setIdclase and reads 0 until then.
 */
public class Clasesunidades implements GenericModel  {

    private int idclase;
    private String nombreclase;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public void setIdclase(int idclase){
        this.idclase = idclase;
    }

    public void setNombreclase(String nombreclase){
        this.nombreclase = nombreclase;
    }

    public void setEstatus(int estatus){
        this.estatus = estatus;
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

    public int getIdclase(){
        return idclase;
    }

    /**
     * Null maps to an empty string here, but the Date getters below still return null.
     */
    public String getNombreclase(){
        if(this.nombreclase==null){ return  ""; }
        return nombreclase;
    }

    public int getEstatus(){
        return estatus;
    }

    public int getIdpersonal(){
        return idpersonal;
    }

    public Date getFechamod(){
        return fechamod;
    }

    public Date getHoramod(){
        return horamod;
    }


}
