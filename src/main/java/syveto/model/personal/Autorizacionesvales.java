/*
 * Holds one record of nine fields: an int identifier, a String reference, four further ints, a
 * separate date and time, and a free-text String. Its two String getters return an empty string in
 * place of null, and every other getter returns the raw stored value.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Autorizacionesvales implements GenericModel
{
    private int idautorizacion;
    /**
     * This field is a String here, while Cancelacion_vales keeps a field of the same name as an
     * int, so moving a value between the two needs a conversion.
     */
    private String idvale;
    private int tipovale;
    /**
     * This int defaults to 0, so a record whose anio was never set reads back as 0.
     */
    private int anio;
    private int idpersonal;
    private int idautorizo;
    private Date fecha;
    private Date hora;
    private String observaciones;
    
    
    public Autorizacionesvales(){}
    public Autorizacionesvales(int idautorizacion){
		this();
		this.idautorizacion = idautorizacion;
    }
    
    public void setIdautorizacion(int idautorizacion){
        this.idautorizacion = idautorizacion;
    }
    
    public void setIdvale(String idvale){
        this.idvale = idvale;
    }
    
    public void setTipovale(int tipovale){
        this.tipovale = tipovale;
    }
    
    public void setAnio(int anio){
        this.anio = anio;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    public void setIdautorizo(int idautorizo){
        this.idautorizo = idautorizo;
    }
    
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }
    
    public void setHora(Date hora){
        this.hora = hora;
    }
    
    public void setObservaciones(String observaciones){
        this.observaciones = observaciones;
    }
    
    //Get methods
    
	public int getIdautorizacion(){
        return this.idautorizacion;
    }
    
    public String getIdvale(){
        if(this.idvale == null) return "";
        return this.idvale;
    }
    
    public int getTipovale(){
        return this.tipovale;
    }
    
    public int getAnio(){
        return this.anio;
    }
    
    public int getIdpersonal(){
        return this.idpersonal;
    }
    
    public int getIdautorizo(){
        return this.idautorizo;
    }
    
    public Date getFecha(){
        return this.fecha;
    }
    
    public Date getHora(){
        return this.hora;
    }
    
    public String getObservaciones(){
        if(this.observaciones == null) return "";
        return this.observaciones;
    }
}
