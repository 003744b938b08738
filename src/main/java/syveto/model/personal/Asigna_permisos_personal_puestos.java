/*
 * Holds a record with the same shape as Asigna_permisos_personal, except that the second key is an
 * int. No getter here substitutes a default, so every value comes back exactly as stored,
 * including null Dates and 0 ints.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Asigna_permisos_personal_puestos implements GenericModel
{
    private int idpersonal;
    private int idpuesto;
    private int estatus;
    private Date fechamod;
    private Date horamod;
    private int idpersonalmod;
    
    
    public Asigna_permisos_personal_puestos(){}
    /**
     * Fills idpersonal and idpuesto only, so estatus, idpersonalmod, fechamod and horamod keep
     * their defaults of 0 and null.
     */
    public Asigna_permisos_personal_puestos(int idpersonal, int idpuesto){
		this();
		this.idpersonal = idpersonal;
		this.idpuesto = idpuesto;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    public void setIdpuesto(int idpuesto){
        this.idpuesto = idpuesto;
    }
    
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
    /**
     * Keeps the caller's Date object itself, so any later change to that object shows through
     * getFechamod.
     */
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
    
    public int getIdpuesto(){
        return this.idpuesto;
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
