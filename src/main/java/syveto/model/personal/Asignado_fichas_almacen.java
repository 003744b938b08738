/*
 * Holds a record keyed by a single int, with a status int, two Dates and a second int, exposed
 * through plain setters and getters that do no checks.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Asignado_fichas_almacen implements GenericModel
{
    private int idpersonal;
    private int estatus;
    private Date fechamod;
    private Date horamod;
    private int idpersonalmod;
    
    
    public Asignado_fichas_almacen(){}
    /**
     * Sets only idpersonal, so the remaining fields read back as 0 or null until they are set.
     */
    public Asignado_fichas_almacen(int idpersonal){
		this();
		this.idpersonal = idpersonal;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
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
    
    /**
     * Returns 0 both for a status explicitly set to 0 and for one never set, because an int has no
     * separate unset value.
     */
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
