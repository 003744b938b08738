/*
 * Holds one record keyed by an int, pairing an int code with two String values, plus a separate
 * date and time, a second int and free text, all through plain accessors.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Camcampoper implements GenericModel
{
    private int idcamcampoper;
    private int idpersonal;
    /**
     * This int code has no range check, and what each number stands for is decided outside this
     * class.
     */
    private int campo;
    /**
     * Both String values are free-form and the class never compares them, so a record may hold two
     * equal values or have either one null.
     */
    private String valanterior;
    private String valnuevo;
    private Date fecha;
    private Date hora;
    private int idaltapor;
    private String observaciones;
    
    
    public Camcampoper(){}
    /**
     * Sets only idcamcampoper; the other ints start at 0 and the Strings and Dates start at null.
     */
    public Camcampoper(int idcamcampoper){
		this();
		this.idcamcampoper = idcamcampoper;
    }
    
    public void setIdcamcampoper(int idcamcampoper){
        this.idcamcampoper = idcamcampoper;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    public void setCampo(int campo){
        this.campo = campo;
    }
    
    public void setValanterior(String valanterior){
        this.valanterior = valanterior;
    }
    
    public void setValnuevo(String valnuevo){
        this.valnuevo = valnuevo;
    }
    
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }
    
    public void setHora(Date hora){
        this.hora = hora;
    }
    
    public void setIdaltapor(int idaltapor){
        this.idaltapor = idaltapor;
    }
    
    public void setObservaciones(String observaciones){
        this.observaciones = observaciones;
    }
    
    //Get methods
    
	public int getIdcamcampoper(){
        return this.idcamcampoper;
    }
    
    public int getIdpersonal(){
        return this.idpersonal;
    }
    
    public int getCampo(){
        return this.campo;
    }
    
    public String getValanterior(){
        // Null reads back as an empty string, so a value set to null and one set to the empty
        // string cannot be told apart here.
        if(this.valanterior == null) return "";
        return this.valanterior;
    }
    
    public String getValnuevo(){
        if(this.valnuevo == null) return "";
        return this.valnuevo;
    }
    
    public Date getFecha(){
        return this.fecha;
    }
    
    public Date getHora(){
        return this.hora;
    }
    
    public int getIdaltapor(){
        return this.idaltapor;
    }
    
    public String getObservaciones(){
        if(this.observaciones == null) return "";
        return this.observaciones;
    }
}
