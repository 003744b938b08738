/*
 * Stores one record: an int key idclase_llanta, a nombre, estatus and idpersonal codes and two
 * Date fields, each exposed as an independent setter and getter pair with no checks.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Clase_llanta implements GenericModel  {

    private int idclase_llanta;
    private String nombre;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Clase_llanta() {
    }

    public Clase_llanta(int idclase_llanta) {
        this();
        this.idclase_llanta = idclase_llanta;
    }

    public void setIdclase_llanta(int idclase_llanta){
        this.idclase_llanta = idclase_llanta;
    }

    public void setNombre(String nombre){
        this.nombre = nombre;
    }

    public void setEstatus(int estatus){
        this.estatus = estatus;
    }

    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }

    /**
     * The setter keeps the very Date it receives, and getFechamod hands back that same object, so
     * changing it through either reference changes this record.
     */
    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }

    public int getIdclase_llanta(){
        return idclase_llanta;
    }

    /**
     * An unset nombre comes back as "" rather than null.
     */
    public String getNombre(){
        if(this.nombre==null){ return  ""; }
        return nombre;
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
