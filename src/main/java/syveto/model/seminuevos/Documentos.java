/*
 * Holds a five-field record: an int key, a name, idpersonal and the fechamod and horamod dates,
 * each with its own setter and getter. It is built empty or from the key alone, so every other
 * value must come through setters.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Documentos implements GenericModel {

    /* CONSTRUCTOR VACIO */
    public Documentos(){}
                
    /* CONSTRUCTOR CON PK */
    public Documentos(int idocumento){
        // this() adds nothing, so nombre and both Dates stay null and idpersonal stays 0 until
        // set.
        this();
        this.idocumento = idocumento;
    }
    
      

    

    /* SETTER DE ATRIBUTOS */
    
    public void setIdocumento(int idocumento) {
        this.idocumento = idocumento;
    }    
    
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }    
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }    
    
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }    
    
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }    
    

   

    /* GETTERS DE ATRIBUTOS */
    
    public int getIdocumento() { 
        return idocumento;
    }
    
    public String getNombre() { 
        // Maps a null nombre to "", so a record built from the key alone reports an empty name.
        if(nombre == null){
            return "";
        }
        return nombre;
    }
    
    public int getIdpersonal() { 
        return idpersonal;
    }
    
    public Date getFechamod() { 
        // Returns null until setFechamod is called, and the stored object itself afterwards.
        return fechamod;
    }
    
    public Date getHoramod() { 
        return horamod;
    }
    
    

 
    /* DECLARACION DE ATRIBUTOS */
    
    private int idocumento;    
    private String nombre;    
    private int idpersonal;    
    private Date fechamod;    
    private Date horamod;    
    
    
}
