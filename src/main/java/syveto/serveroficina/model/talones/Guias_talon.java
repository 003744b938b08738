/*
 * Pairs a cla_talon with a no_guia and records idpersonal and fechamod/horamod alongside them.
 * Both keys read back as "" when null.
 */
package syveto.serveroficina.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Guias_talon implements GenericModel {
    private String cla_talon;
    private String no_guia;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Guias_talon(){
    }

    /**
     * The argument order is cla_talon then no_guia; because both are Strings, swapping them still
     * compiles and stores each value in the other field.
     */
    public Guias_talon(String cla_talon, String no_guia){
        this();
        this.cla_talon = cla_talon;
        this.no_guia = no_guia;
    }

    public void setCla_talon(String cla_talon){
        this.cla_talon = cla_talon;
    }

    public void setNo_guia(String no_guia){
        this.no_guia = no_guia;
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

    public String getCla_talon(){
        return ((cla_talon == null) ? "" : cla_talon);
    }

    public String getNo_guia(){
        return ((no_guia == null) ? "" : no_guia);
    }

    /**
     * Stays 0 unless setIdpersonal is called, since the two-argument constructor does not take it.
     */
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
