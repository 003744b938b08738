/*
 * Holds one record of an int id, a descripcion, an int estatus, an int idPersonal and two Date
 * values. getDescripcion returns "" for null. The other getters return the raw field, so they give
 * 0 or null until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Configuracion_stc implements GenericModel{
    
    private int idConfiguracion;
    private String descripcion;
    private int estatus;
    /**
     * The accessors are spelled setIdPersonal and getIdPersonal, with a capital P, unlike the
     * lowercase idpersonal accessors in the sibling classes. Code that calls them by name must use
     * this spelling.
     */
    private int idPersonal;
    private Date fechamod;
    private Date horamod;
    
    public Configuracion_stc(){
    }
    
    /**
     * Sets only idConfiguracion. estatus and idPersonal stay 0.
     */
    public Configuracion_stc(int idConfiguracion){
        this();
this.idConfiguracion = idConfiguracion;
            }
     
    public void setIdConfiguracion(int idConfiguracion){
        this.idConfiguracion=idConfiguracion;
    }
    
    public void setDescripcion(String descripcion){
        this.descripcion=descripcion;
    }
    
    public void setEstatus(int estatus){
        this.estatus=estatus;
    }
    
    public void setIdPersonal(int idPersonal){
        this.idPersonal=idPersonal;
    }
    
    public void setFechamod(Date fechamod){
        this.fechamod=fechamod;
    }
    
    public void setHoramod(Date horamod){
        this.horamod=horamod;
    }
    
    public int getIdConfiguracion(){
        return idConfiguracion;
    }
    
    public String getDescripcion(){
        if(descripcion==null)
            return "";
        return descripcion;
    }
    
    public int getEstatus(){
        return estatus;
    }
    
    public int getIdPersonal(){
        return idPersonal;
    }
    
    public Date getFechamod(){
        return fechamod;
    }
    
    public Date getHoramod(){
        return horamod;
    }
    
    }
