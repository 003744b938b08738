/*
 * Holds one record of an int id, two text fields and two Date values. The text getters return ""
 * for null, while the Date getters return the stored object or null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * The id field and its accessors use the camel-case spelling idConceptoConfiguracion. Code that
 * refers to them must use exactly that spelling.
 */
public class Concepto_configuracion_stc implements GenericModel{
    
    private int idConceptoConfiguracion;
    private String nombre_concepto;
    private String descripcion;
    private Date fechamod;
    private Date horamod;
    
    public Concepto_configuracion_stc(){
    }
    
    /**
     * Sets only the id. nombre_concepto and descripcion read as "" and both Dates read null until
     * set.
     */
    public Concepto_configuracion_stc(int idConceptoConfiguracion){
        this();
this.idConceptoConfiguracion = idConceptoConfiguracion;
            }
     
    public void setIdConceptoConfiguracion(int idConceptoConfiguracion){
        this.idConceptoConfiguracion=idConceptoConfiguracion;
    }
    
    public void setNombre_concepto(String nombre_concepto){
        this.nombre_concepto=nombre_concepto;
    }
    
    public void setDescripcion(String descripcion){
        this.descripcion=descripcion;
    }
    
    public void setFechamod(Date fechamod){
        this.fechamod=fechamod;
    }
    
    public void setHoramod(Date horamod){
        this.horamod=horamod;
    }
    
    public int getIdConceptoConfiguracion(){
        return idConceptoConfiguracion;
    }
    
    public String getNombre_concepto(){
        if(nombre_concepto==null)
            return "";
        return nombre_concepto;
    }
    
    public String getDescripcion(){
        if(descripcion==null)
            return "";
        return descripcion;
    }
    
    public Date getFechamod(){
        return fechamod;
    }
    
    public Date getHoramod(){
        return horamod;
    }
    
    }
