/*
 * Holds a record keyed by an int, with a second int, a String and a separate date and time, all
 * through plain accessors.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Cancelacion_vales implements GenericModel
{
    /**
     * This field is an int here, whereas Autorizacionesvales stores its idvale as a String.
     */
    private int idvale;
    private int idpersonal;
    private String tabla;
    private Date fechamod;
    private Date horamod;
    
    
    public Cancelacion_vales(){}
    /**
     * Sets only idvale; idpersonal reads 0, tabla reads an empty string and both Dates read null
     * until set.
     */
    public Cancelacion_vales(int idvale){
		this();
		this.idvale = idvale;
    }
    
    public void setIdvale(int idvale){
        this.idvale = idvale;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    public void setTabla(String tabla){
        this.tabla = tabla;
    }
    
    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }
    
    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }
    
    //Get methods
    
	public int getIdvale(){
        return this.idvale;
    }
    
    public int getIdpersonal(){
        return this.idpersonal;
    }
    
    public String getTabla(){
        if(this.tabla == null) return "";
        return this.tabla;
    }
    
    public Date getFechamod(){
        return this.fechamod;
    }
    
    public Date getHoramod(){
        return this.horamod;
    }
}
