/*
 * Holds a record keyed by an int together with a Date, plus a second int and a separate date and
 * time, all through plain accessors.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Autorizahorario implements GenericModel
{
    private int idpersonal;
    /**
     * Although this Date is part of the key, it is mutable and held by reference, so changing the
     * passed object later changes this record's key value.
     */
    private Date fechaautorizada;
    private int idautoriza;
    private Date fecha;
    private Date hora;
    
    
    public Autorizahorario(){}
    /**
     * Fills both key parts and stores the Date as passed, null included, so a key built with null
     * keeps a null fechaautorizada.
     */
    public Autorizahorario(int idpersonal, Date fechaautorizada){
		this();
		this.idpersonal = idpersonal;
		this.fechaautorizada = fechaautorizada;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    public void setFechaautorizada(Date fechaautorizada){
        this.fechaautorizada = fechaautorizada;
    }
    
    public void setIdautoriza(int idautoriza){
        this.idautoriza = idautoriza;
    }
    
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }
    
    public void setHora(Date hora){
        this.hora = hora;
    }
    
    //Get methods
    
	public int getIdpersonal(){
        return this.idpersonal;
    }
    
    public Date getFechaautorizada(){
        return this.fechaautorizada;
    }
    
    public int getIdautoriza(){
        return this.idautoriza;
    }
    
    public Date getFecha(){
        return this.fecha;
    }
    
    public Date getHora(){
        return this.hora;
    }
}
