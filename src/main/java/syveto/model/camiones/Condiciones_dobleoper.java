/*
 * Holds one catalogue-style record of an int idcatalogo, a nombre, an int estatus, an int
 * idpersonal and two Date values. getNombre returns "" for null. The int getters read 0 and the
 * Date getters read null until their setters run.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Condiciones_dobleoper implements GenericModel{
    
    private int idcatalogo;
    private String nombre;
    /**
     * estatus is an unrestricted int, so an unset record reads 0, the same as one explicitly set
     * to 0.
     */
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    
    public Condiciones_dobleoper(){
    }
    
    /**
     * Sets only idcatalogo. The remaining fields keep their defaults until set.
     */
    public Condiciones_dobleoper(int idcatalogo){
        this();
this.idcatalogo = idcatalogo;
            }
     
    public void setIdcatalogo(int idcatalogo){
        this.idcatalogo=idcatalogo;
    }
    
    public void setNombre(String nombre){
        this.nombre=nombre;
    }
    
    public void setEstatus(int estatus){
        this.estatus=estatus;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal=idpersonal;
    }
    
    public void setFechamod(Date fechamod){
        this.fechamod=fechamod;
    }
    
    public void setHoramod(Date horamod){
        this.horamod=horamod;
    }
    
    public int getIdcatalogo(){
        return idcatalogo;
    }
    
    public String getNombre(){
        if(nombre==null)
            return "";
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
