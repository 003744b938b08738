/*
 * Mutable bean keyed by idsemaforo that holds a type and a length of time given as separate days,
 * hours and minutes fields, plus the staff id and the date and time of the last change. Every
 * field is read back exactly as it was set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Semaforosolicitudes implements GenericModel {
    private int idsemaforo;
    private int tiposemaforo;
    /**
     * horas, minutos and dias are independent ints with no normalising. For example,
     * setMinutos(90) stays 90 and is never rolled into 1 hour 30 minutes, and negative values are
     * kept too.
     */
    private int horas;
    private int minutos;
    private int dias;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;
    public Semaforosolicitudes(){

    }

    /**
     * Stores only the key; tiposemaforo, horas, minutos and dias all read 0 until set.
     */
    public Semaforosolicitudes(int idsemaforo){
        this();
        this.idsemaforo = idsemaforo;
    }

    public void setIdsemaforo(int idsemaforo){
        this.idsemaforo = idsemaforo;
    }


    public void setTiposemaforo(int tiposemaforo){
        this.tiposemaforo = tiposemaforo;
    }


    public void setHoras(int horas){
        this.horas = horas;
    }


    public void setMinutos(int minutos){
        this.minutos = minutos;
    }


    public void setDias(int dias){
        this.dias = dias;
    }


    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }


    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }


    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }







    public int getIdsemaforo(){
        return idsemaforo;
    }


    public int getTiposemaforo(){
        return tiposemaforo;
    }


    public int getHoras(){
        return horas;
    }


    public int getMinutos(){
        return minutos;
    }


    public int getDias(){
        return dias;
    }


    /**
     * Returns the stored Date reference or null, not a copy.
     */
    public Date getFechamod(){
        return fechamod;
    }


    public Date getHoramod(){
        return horamod;
    }


    public int getIdpersonal(){
        return idpersonal;
    }






}
