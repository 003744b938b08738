/*
 * Mutable bean keyed by the int idruta, holding a name, an origin and a destination office string,
 * a status, a type, the staff id and a separate date and time of the last change. The three String
 * getters turn null into ""; the other getters return fields as stored.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ruta implements GenericModel {
    private int idruta;
    private String nombre;
    private String idoficinaorigen;
    private String idoficinadestino;
    private int estatus;
    private int idtiporuta;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    public Ruta(){

    }

    /**
     * Stores only idruta. For example, new Ruta(3) gives getNombre() "", getEstatus() 0 and
     * getFechamod() null.
     */
    public Ruta(int idruta){
        this();
        this.idruta = idruta;
    }

    public void setIdruta(int idruta){
        this.idruta = idruta;
    }


    public void setNombre(String nombre){
        this.nombre = nombre;
    }


    public void setIdoficinaorigen(String idoficinaorigen){
        this.idoficinaorigen = idoficinaorigen;
    }


    public void setIdoficinadestino(String idoficinadestino){
        this.idoficinadestino = idoficinadestino;
    }


    public void setEstatus(int estatus){
        this.estatus = estatus;
    }


    public void setIdtiporuta(int idtiporuta){
        this.idtiporuta = idtiporuta;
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







    public int getIdruta(){
        return idruta;
    }


    public String getNombre(){
        if(nombre == null)
            return "";
        return nombre;
    }


    /**
     * Returns "" for null; nothing checks that the origin and destination offices differ.
     */
    public String getIdoficinaorigen(){
        if(idoficinaorigen == null)
            return "";
        return idoficinaorigen;
    }


    public String getIdoficinadestino(){
        if(idoficinadestino == null)
            return "";
        return idoficinadestino;
    }


    public int getEstatus(){
        return estatus;
    }


    public int getIdtiporuta(){
        return idtiporuta;
    }


    public int getIdpersonal(){
        return idpersonal;
    }


    /**
     * Returns the stored Date reference itself, so a caller that changes it also changes this
     * record.
     */
    public Date getFechamod(){
        return fechamod;
    }


    public Date getHoramod(){
        return horamod;
    }







}
