/*
 * Holds one record keyed by idactividadesordenhistorico that pairs ordenservicio with
 * ordenservicionueva and idactividadorden with idactividadordennueva. It is five ints with plain
 * setters and getters and no derived values; since no field is an object, nothing can be null and
 * each reads 0 until set.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Actividadesordenhistorico implements GenericModel {
    
    private int idactividadesordenhistorico;
    /**
     * ordenservicio and ordenservicionueva form one pair, idactividadorden and
     * idactividadordennueva another; nothing here checks that the two values in a pair differ or
     * that either has been set.
     */
    private int ordenservicio;
    private int ordenservicionueva;
    private int idactividadorden;
    private int idactividadordennueva;        
    
    // Constructor
    public Actividadesordenhistorico() {
    } 
    
    // Constructor
    public Actividadesordenhistorico(int idactividadesordenhistorico) {
        // Chains to the empty constructor, which does nothing, then stores the key.
        this();
        this.idactividadesordenhistorico = idactividadesordenhistorico;
    }
    
    // Set idactividadesordenhistorico
    public void setIdactividadesordenhistorico(int idactividadesordenhistorico) {
        this.idactividadesordenhistorico = idactividadesordenhistorico;
    }
    
    // Set ordenservicio
    public void setOrdenservicio(int ordenservicio) {
        this.ordenservicio = ordenservicio;
    }
    
    // Set ordenservicionueva
    public void setOrdenservicionueva(int ordenservicionueva) {
        this.ordenservicionueva = ordenservicionueva;
    }
    
    // Set idactividadorden
    public void setIdactividadorden(int idactividadorden) {
        this.idactividadorden = idactividadorden;
    }
    
    // Set idactividadordennueva
    public void setIdactividadordennueva(int idactividadordennueva) {
        this.idactividadordennueva = idactividadordennueva;
    }
  
    // Get idactividadesordenhistorico
    public int getIdactividadesordenhistorico() {
        return this.idactividadesordenhistorico;
    }
    
    // Get ordenservicio
    public int getOrdenservicio() {
        return this.ordenservicio;
    }
    
    // Get ordenservicionueva
    public int getOrdenservicionueva() {
        return this.ordenservicionueva;
    }
    
    // Get idactividadorden
    public int getIdactividadorden() {
        return this.idactividadorden;
    }
    
    // Get idactividadordennueva
    public int getIdactividadordennueva() {
        return this.idactividadordennueva;
    }     
    
}
