/*
 * Mutable bean keyed by a client int and an office string, with the staff id and a separate date
 * and time of the last change. Only idoficina is text, and its getter turns null into "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Sincuotaportonelada implements GenericModel {
    private int idcliente;
    private String idoficina;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    public Sincuotaportonelada(){

    }

    /**
     * Sets both parts of the key; idpersonal stays 0 and fechamod and horamod stay null.
     */
    public Sincuotaportonelada(int idcliente, String idoficina){
        this();
        this.idcliente = idcliente;
        this.idoficina = idoficina;
    }

    public void setIdcliente(int idcliente){
        this.idcliente = idcliente;
    }


    public void setIdoficina(String idoficina){
        this.idoficina = idoficina;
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







    public int getIdcliente(){
        return idcliente;
    }


    /**
     * Returns "" for null, so the office part of the key is never handed back as null.
     */
    public String getIdoficina(){
        if(idoficina == null)
            return "";
        return idoficina;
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
