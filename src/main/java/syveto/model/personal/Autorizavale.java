/*
 * Holds a record keyed by one int, with a status int, a separate date and time, and a second int,
 * all through plain accessors.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Autorizavale implements GenericModel
{
    private int idpersonalvale;
    private int estatus;
    private Date fecha;
    private Date hora;
    private int idpersonal;
    
    
    public Autorizavale(){}
    /**
     * Sets only idpersonalvale; estatus and idpersonal read 0, and fecha and hora read null, until
     * they are set.
     */
    public Autorizavale(int idpersonalvale){
		this();
		this.idpersonalvale = idpersonalvale;
    }
    
    public void setIdpersonalvale(int idpersonalvale){
        this.idpersonalvale = idpersonalvale;
    }
    
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
    /**
     * Stores the given Date by reference, and getFecha returns that same object.
     */
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }
    
    public void setHora(Date hora){
        this.hora = hora;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    //Get methods
    
	public int getIdpersonalvale(){
        return this.idpersonalvale;
    }
    
    public int getEstatus(){
        return this.estatus;
    }
    
    public Date getFecha(){
        return this.fecha;
    }
    
    public Date getHora(){
        return this.hora;
    }
    
    public int getIdpersonal(){
        return this.idpersonal;
    }
}
