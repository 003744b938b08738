/*
 * Holds a record identified by three values given to the constructor, an int, a String and an int,
 * plus two Dates and a staff id. Setters assign without validation; getIdoficina is the only
 * getter that guards null, returning "".
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Relacionesdevales implements GenericModel {
    // Atributos
    private int    numerorelacion;
    private String idoficina;
    /**
     * fecha and hora are two separate Date objects; neither is filled or derived automatically.
     */
    private java.util.Date fecha;
    private java.util.Date hora;
    private int    idpersonal;
    private int    idgasolinera;
    
    public Relacionesdevales(){}
    
    /**
     * idpersonal is not among the arguments, so it stays 0 until setIdpersonal is called.
     */
    public Relacionesdevales(int numerorelacion, String idoficina, int idgasolinera){
        this();
        
        this.numerorelacion = numerorelacion;
        this.idoficina      = idoficina;
        this.idgasolinera   = idgasolinera;
    }
    
    // Setters
    public void setNumerorelacion(int numerorelacion) {
        this.numerorelacion = numerorelacion;
    }
    
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }
    
    public void setFecha(java.util.Date fecha) {
        this.fecha = fecha;
    }
    
    public void setHora(java.util.Date hora) {
        this.hora = hora;
    }
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    
    public void setIdgasolinera(int idgasolinera) {
        this.idgasolinera = idgasolinera;
    }
    
    // Getters
    public int getNumerorelacion() {
        return numerorelacion;
    }
    
    public String getIdoficina() {
        if (this.idoficina == null) {
            return "";
        }
        
        return idoficina;
    }
    
    /**
     * Returns the stored Date or null; no copy is made.
     */
    public java.util.Date getFecha() {
        return fecha;
    }
    
    public java.util.Date getHora() {
        return hora;
    }
    
    public int getIdpersonal() {
        return idpersonal;
    }
    
    public int getIdgasolinera() {
        return idgasolinera;
    }
}
