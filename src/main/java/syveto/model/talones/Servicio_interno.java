/*
 * Mutable bean keyed by idserviciointerno that holds three office strings (idoficinaorigen,
 * idoficina, idoficinadestino), the staff id and a separate date and time of the last change. Each
 * of the three String getters turns null into "" on its own.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Servicio_interno implements GenericModel {
    private int idserviciointerno;
    /**
     * The three office strings are not tied to each other, so one may be set while the others stay
     * null and read as "".
     */
    private String idoficinaorigen;
    private String idoficina;
    private String idoficinadestino;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    public Servicio_interno(){

    }

    /**
     * Stores only the key, leaving all three offices null, idpersonal 0 and both Dates null.
     */
    public Servicio_interno(int idserviciointerno){
        this();
        this.idserviciointerno = idserviciointerno;
    }

    public void setIdserviciointerno(int idserviciointerno){
        this.idserviciointerno = idserviciointerno;
    }


    public void setIdoficinaorigen(String idoficinaorigen){
        this.idoficinaorigen = idoficinaorigen;
    }


    public void setIdoficina(String idoficina){
        this.idoficina = idoficina;
    }


    public void setIdoficinadestino(String idoficinadestino){
        this.idoficinadestino = idoficinadestino;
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







    public int getIdserviciointerno(){
        return idserviciointerno;
    }


    /**
     * Returns "" for null, so callers cannot tell a missing office from an empty one.
     */
    public String getIdoficinaorigen(){
        if(idoficinaorigen == null)
            return "";
        return idoficinaorigen;
    }


    public String getIdoficina(){
        if(idoficina == null)
            return "";
        return idoficina;
    }


    public String getIdoficinadestino(){
        if(idoficinadestino == null)
            return "";
        return idoficinadestino;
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
