/*
 * Holds one record of four ints: the key idactividadinspeccionllanta and three linked ids,
 * idporinspeccionar, idllanta and idactividad. Each setter stores its argument and each getter
 * returns it, with no checks, and every field reads 0 until set.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Actividadinspeccionllanta implements GenericModel {
    
    private int idactividadinspeccionllanta;
    /**
     * None of the three linked ids is checked against the others or against 0, so a record can
     * carry any mix of set and unset ids.
     */
    private int idporinspeccionar;
    private int idllanta;
    private int idactividad;        
    
    // Constructor
    public Actividadinspeccionllanta() {
    } 
    
    // Constructor
    public Actividadinspeccionllanta(int idactividadinspeccionllanta) {
        this();
        this.idactividadinspeccionllanta = idactividadinspeccionllanta;
    }
    
    // Set idactividadinspeccionllanta
    public void setIdactividadinspeccionllanta(int idactividadinspeccionllanta) {
        this.idactividadinspeccionllanta = idactividadinspeccionllanta;
    }
    
    // Set idporinspeccionar
    public void setIdporinspeccionar(int idporinspeccionar) {
        this.idporinspeccionar = idporinspeccionar;
    }
    
    // Set idllanta
    public void setIdllanta(int idllanta) {
        this.idllanta = idllanta;
    }
    
    // Set idactividad
    public void setIdactividad(int idactividad) {
        this.idactividad = idactividad;
    }
  
    // Get idactividadinspeccionllanta
    public int getIdactividadinspeccionllanta() {
        return this.idactividadinspeccionllanta;
    }
    
    // Get idporinspeccionar
    public int getIdporinspeccionar() {
        return this.idporinspeccionar;
    }
    
    // Get idllanta
    public int getIdllanta() {
        return this.idllanta;
    }
    
    // Get idactividad
    public int getIdactividad() {
        return this.idactividad;
    }     
    
}
