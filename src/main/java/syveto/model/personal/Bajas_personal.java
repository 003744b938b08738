/*
 * Holds a record keyed by one int, with two int codes, a free-text String, a second int, a single
 * Date and a status int, all through plain accessors.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Bajas_personal implements GenericModel
{
    private int idpersonal;
    private int opcion;
    private int idmotivo_baja;
    private String observaciones;
    private int idpersonalmod;
    /**
     * This class keeps one Date here instead of the separate fecha and hora pair used by the
     * classes beside it, so the record holds whatever precision the caller puts into that Date.
     */
    private Date fechahoramod;
    private int estatus;
    
    
    public Bajas_personal(){}
    /**
     * Sets only idpersonal; opcion, idmotivo_baja, idpersonalmod and estatus start at 0, and
     * observaciones and fechahoramod start at null.
     */
    public Bajas_personal(int idpersonal){
		this();
		this.idpersonal = idpersonal;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    public void setOpcion(int opcion){
        this.opcion = opcion;
    }
    
    public void setIdmotivo_baja(int idmotivo_baja){
        this.idmotivo_baja = idmotivo_baja;
    }
    
    public void setObservaciones(String observaciones){
        this.observaciones = observaciones;
    }
    
    public void setIdpersonalmod(int idpersonalmod){
        this.idpersonalmod = idpersonalmod;
    }
    
    public void setFechahoramod(Date fechahoramod){
        this.fechahoramod = fechahoramod;
    }
    
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
    //Get methods
    
	public int getIdpersonal(){
        return this.idpersonal;
    }
    
    public int getOpcion(){
        return this.opcion;
    }
    
    public int getIdmotivo_baja(){
        return this.idmotivo_baja;
    }
    
    public String getObservaciones(){
        // Reports a null observaciones as an empty string, so this getter never returns null.
        if(this.observaciones == null) return "";
        return this.observaciones;
    }
    
    public int getIdpersonalmod(){
        return this.idpersonalmod;
    }
    
    public Date getFechahoramod(){
        return this.fechahoramod;
    }
    
    public int getEstatus(){
        return this.estatus;
    }
}
