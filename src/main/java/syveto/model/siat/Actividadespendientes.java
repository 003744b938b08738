/*
 * Holds one record identified by idordenservicio and idactividadorden, as the two-argument
 * constructor sets them, together with idactividad, estatus, unidad, tipounidad and accidentado.
 * All seven fields are ints with pass-through setters and getters, so nothing is null and each
 * reads 0 until set.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Actividadespendientes implements GenericModel {
    
    private int idordenservicio;
    private int idactividadorden;
    private int idactividad;
    private int estatus;
    private int unidad;
    private int tipounidad;
    /**
     * accidentado is an int, not a boolean, and is kept exactly as given; nothing here limits it
     * to 0 and 1.
     */
    private int accidentado;        
    
    // Constructor
    public Actividadespendientes() {
    } 
    
    // Constructor
    public Actividadespendientes(int idordenservicio, int idactividadorden) {
        // The two ids are set in one call; no other field is filled, so idactividad, estatus,
        // unidad, tipounidad and accidentado remain 0.
        this();
        this.idordenservicio = idordenservicio;
        this.idactividadorden = idactividadorden;
    }
    
    // Set idordenservicio
    public void setIdordenservicio(int idordenservicio) {
        this.idordenservicio = idordenservicio;
    }
    
    // Set idactividadorden
    public void setIdactividadorden(int idactividadorden) {
        this.idactividadorden = idactividadorden;
    }
    
    // Set idactividad
    public void setIdactividad(int idactividad) {
        this.idactividad = idactividad;
    }
    
    // Set estatus
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
    
    // Set unidad
    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }
    
    // Set tipounidad
    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }
    
    // Set accidentado
    public void setAccidentado(int accidentado) {
        this.accidentado = accidentado;
    }
  
    // Get idordenservicio
    public int getIdordenservicio() {
        return this.idordenservicio;
    }
    
    // Get idactividadorden
    public int getIdactividadorden() {
        return this.idactividadorden;
    }
    
    // Get idactividad
    public int getIdactividad() {
        return this.idactividad;
    }
    
    // Get estatus
    public int getEstatus() {
        return this.estatus;
    }
    
    // Get unidad
    public int getUnidad() {
        return this.unidad;
    }
    
    // Get tipounidad
    public int getTipounidad() {
        return this.tipounidad;
    }
    
    // Get accidentado
    public int getAccidentado() {
        return this.accidentado;
    }     
    
}
