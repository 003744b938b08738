/*
 * Holds one record keyed by an int and a String, with a status int, two Date fields and a second
 * int, all set and read through plain accessors. The two-argument constructor fills only the key
 * pair, so the other fields must be set afterwards.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Asigna_permisos_personal implements GenericModel
{
    private int idpersonal;
    /**
     * This is the only String field, and getIddepto reports a null value as an empty string.
     */
    private String iddepto;
    private int estatus;
    private Date fechamod;
    private Date horamod;
    private int idpersonalmod;
    
    
    public Asigna_permisos_personal(){}
    /**
     * Sets idpersonal and iddepto only; estatus and idpersonalmod stay 0 and both Date fields stay
     * null until their setters run.
     */
    public Asigna_permisos_personal(int idpersonal, String iddepto){
		this();
		this.idpersonal = idpersonal;
		this.iddepto = iddepto;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    public void setIddepto(String iddepto){
        this.iddepto = iddepto;
    }
    
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }
    
    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }
    
    public void setIdpersonalmod(int idpersonalmod){
        this.idpersonalmod = idpersonalmod;
    }
    
    //Get methods
    
	public int getIdpersonal(){
        return this.idpersonal;
    }
    
    public String getIddepto(){
        if(this.iddepto == null) return "";
        return this.iddepto;
    }
    
    public int getEstatus(){
        return this.estatus;
    }
    
    public Date getFechamod(){
        return this.fechamod;
    }
    
    public Date getHoramod(){
        return this.horamod;
    }
    
    public int getIdpersonalmod(){
        return this.idpersonalmod;
    }
}
