/*
 * Holds one record of five values: an int key idsemaforosiat, two further ints and two Date
 * fields, each stored and read through a getter and setter pair with no checks. The one-argument
 * constructor sets only the key, so the other ints stay 0 and both dates stay null until their
 * setters run.
 */
package syveto.model.siad;

import syveto.core.GenericModel;

import java.util.Date;

public class Semaforosiat implements GenericModel {
    
    private int idsemaforosiat;
    private int estatus;
    private int idpersonal;
    /**
     * fecha and hora are separate Date fields; the getters return the stored object itself, so
     * changing a returned Date changes this record.
     */
    private Date fecha;
    private Date hora;        
    
    // Constructor
    public Semaforosiat() {
    } 
    
    // Constructor
    public Semaforosiat(int idsemaforosiat) {
        this();
        this.idsemaforosiat = idsemaforosiat;
    }
    
    // Set idsemaforosiat
    public void setIdsemaforosiat(int idsemaforosiat) {
        this.idsemaforosiat = idsemaforosiat;
    }
    
    // Set estatus
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
    
    // Set idpersonal
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    
    // Set fecha
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }
    
    // Set hora
    public void setHora(Date hora) {
        this.hora = hora;
    }
  
    // Get idsemaforosiat
    public int getIdsemaforosiat() {
        return this.idsemaforosiat;
    }
    
    // Get estatus
    public int getEstatus() {
        return this.estatus;
    }
    
    // Get idpersonal
    public int getIdpersonal() {
        return this.idpersonal;
    }
    
    // Get fecha
    public Date getFecha() {
        return this.fecha;
    }
    
    // Get hora
    public Date getHora() {
        return this.hora;
    }     
    
}
