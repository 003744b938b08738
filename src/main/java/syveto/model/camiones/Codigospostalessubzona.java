/*
 * Holds one record keyed in its constructor by codigopostal and idsubzona, plus observaciones,
 * idciudad, idpersonal and two Date values. The String getters map null to "", the int getters
 * read 0 when unset, and the Date getters return the stored object or null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Codigospostalessubzona implements GenericModel{
    
    private String codigopostal;
    private int idsubzona;
    private String observaciones;
    private int idciudad;
    /**
     * Unlike the int idpersonal fields elsewhere in this package, this one is a String.
     * getIdpersonal therefore yields "" when it is unset, not 0, and numeric comparison needs
     * parsing by the caller.
     */
    private String idpersonal;
    private Date fechamod;
    private Date horamod;
    
    public Codigospostalessubzona(){
    }
    
    /**
     * Sets only codigopostal and idsubzona. idciudad stays 0 and observaciones reads as "" until
     * set.
     */
    public Codigospostalessubzona(String codigopostal, int idsubzona){
        this();
this.codigopostal = codigopostal;
this.idsubzona = idsubzona;
            }
     
    public void setCodigopostal(String codigopostal){
        this.codigopostal=codigopostal;
    }
    
    public void setIdsubzona(int idsubzona){
        this.idsubzona=idsubzona;
    }
    
    public void setObservaciones(String observaciones){
        this.observaciones=observaciones;
    }
    
    public void setIdciudad(int idciudad){
        this.idciudad=idciudad;
    }
    
    public void setIdpersonal(String idpersonal){
        this.idpersonal=idpersonal;
    }
    
    public void setFechamod(Date fechamod){
        this.fechamod=fechamod;
    }
    
    public void setHoramod(Date horamod){
        this.horamod=horamod;
    }
    
    public String getCodigopostal(){
        if(codigopostal==null)
            return "";
        return codigopostal;
    }
    
    public int getIdsubzona(){
        return idsubzona;
    }
    
    public String getObservaciones(){
        if(observaciones==null)
            return "";
        return observaciones;
    }
    
    public int getIdciudad(){
        return idciudad;
    }
    
    public String getIdpersonal(){
        if(idpersonal==null)
            return "";
        return idpersonal;
    }
    
    public Date getFechamod(){
        return fechamod;
    }
    
    public Date getHoramod(){
        return horamod;
    }
    
    }
