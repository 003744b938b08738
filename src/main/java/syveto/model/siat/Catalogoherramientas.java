/*
 * Holds one record as plain mutable state: an int key idherramienta, the herramienta string,
 * idpersonal, an int status and two pairs of Date fields. Each field is written and read through
 * its own setter and getter, and no method reads any other field, so calls can come in any order.
 * Nothing is validated. The herramienta getter turns null into an empty string, while int fields
 * read 0 and Date fields read null until they are set.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogoherramientas implements GenericModel  {

    private int idherramienta;
    private String herramienta;
    private int idpersonal;
    private Date fechaalta;
    private Date horaalta;
    private int status;
    private Date fechamod;
    private Date horamod;

    public Catalogoherramientas() {
    }

    /**
     * Calls the empty constructor first and then sets only the key; new Catalogoherramientas(7)
     * reports id 7, an empty herramienta, status 0 and null for all four dates.
     */
    public Catalogoherramientas(int idherramienta) {
        this();
        this.idherramienta = idherramienta;
    }

    public void setIdherramienta(int idherramienta){
        this.idherramienta = idherramienta;
    }

    public void setHerramienta(String herramienta){
        this.herramienta = herramienta;
    }

    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }

    public void setFechaalta(Date fechaalta){
        this.fechaalta = fechaalta;
    }

    public void setHoraalta(Date horaalta){
        this.horaalta = horaalta;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }

    public int getIdherramienta(){
        return idherramienta;
    }

    public String getHerramienta(){
        if(this.herramienta==null){ return  ""; }
        return herramienta;
    }

    public int getIdpersonal(){
        return idpersonal;
    }

    public Date getFechaalta(){
        return fechaalta;
    }

    public Date getHoraalta(){
        return horaalta;
    }

    public int getStatus(){
        return status;
    }

    public Date getFechamod(){
        return fechamod;
    }

    public Date getHoramod(){
        return horamod;
    }


}
