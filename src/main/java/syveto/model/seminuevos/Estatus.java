/*
 * Holds a four-field record of an int key, a name and two Dates, with a setter and getter for
 * each. It is built empty or from the key alone, so the name and dates come only through setters.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Estatus implements GenericModel {

    /* CONSTRUCTOR VACIO */
    public Estatus(){}
                
    /* CONSTRUCTOR CON PK */
    public Estatus(int idestatus){
        // this() sets nothing, leaving nombre, fechamod and horamod null.
        this();
        this.idestatus = idestatus;
    }
    
      

    

    /* SETTER DE ATRIBUTOS */
    
    public void setIdestatus(int idestatus) {
        this.idestatus = idestatus;
    }    
    
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }    
    
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }    
    
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }    
    

   

    /* GETTERS DE ATRIBUTOS */
    
    public int getIdestatus() { 
        return idestatus;
    }
    
    public String getNombre() { 
        // Maps null to "", so a freshly keyed record reports a blank name, while the Date getters
        // still return null in that case.
        if(nombre == null){
            return "";
        }
        return nombre;
    }
    
    public Date getFechamod() { 
        return fechamod;
    }
    
    public Date getHoramod() { 
        return horamod;
    }
    
    

 
    /* DECLARACION DE ATRIBUTOS */
    
    private int idestatus;    
    private String nombre;    
    private Date fechamod;    
    private Date horamod;    
    
    
}
