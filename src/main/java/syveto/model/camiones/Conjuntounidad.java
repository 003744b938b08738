/*
 * Links an idconjunto to an idunidad and records a fechamod. Unlike most sibling classes, it has
 * no separate hora field. The int getters read 0 and getFechamod reads null until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Conjuntounidad implements GenericModel{
    
    private int idconjunto;
    private int idunidad;
    private Date fechamod;
    
    public Conjuntounidad(){
    }
    
    /**
     * Both arguments are ints, so swapping the pair compiles without complaint.
     */
    public Conjuntounidad(int idconjunto, int idunidad){
        this();
this.idconjunto = idconjunto;
this.idunidad = idunidad;
            }
     
    public void setIdconjunto(int idconjunto){
        this.idconjunto=idconjunto;
    }
    
    public void setIdunidad(int idunidad){
        this.idunidad=idunidad;
    }
    
    public void setFechamod(Date fechamod){
        this.fechamod=fechamod;
    }
    
    public int getIdconjunto(){
        return idconjunto;
    }
    
    public int getIdunidad(){
        return idunidad;
    }
    
    public Date getFechamod(){
        return fechamod;
    }
    
    }
