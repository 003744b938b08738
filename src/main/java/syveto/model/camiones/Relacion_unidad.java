/*
 * Holds one mutable record keyed by two int ids set through the constructor, plus two String
 * fields, a status int and two Dates. Setters assign without checks; the String getters map null
 * to "", while the Date getters return the stored object or null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Relacion_unidad implements GenericModel {
    // Atributos
    private int    idunidad;
    private int    idtipounidad;
    /**
     * noeconomico_ant and noeconomico_nue are free Strings; nothing here checks that they differ
     * or are non-empty.
     */
    private String noeconomico_ant;
    private String noeconomico_nue;
    private int    estatus;
    private java.util.Date fechamod;
    private java.util.Date horamod;
    
    public Relacion_unidad(){}
    
    /**
     * Only the two ids are set; estatus reads 0 and both Strings read "" until their setters run.
     */
    public Relacion_unidad(int idunidad, int idtipounidad){
        this();
        
        this.idunidad    = idunidad;
        this.idtipounidad = idtipounidad;
    }
    
    // Setters
    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }
    
    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }
    
    public void setNoeconomico_ant(String noeconomico_ant) {
        this.noeconomico_ant = noeconomico_ant;
    }
    
    public void setNoeconomico_nue(String noeconomico_nue) {
        this.noeconomico_nue = noeconomico_nue;
    }
    
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
    
    public void setFechamod(java.util.Date fechamod) {
        this.fechamod = fechamod;
    }
    
    public void setHoramod(java.util.Date horamod) {
        this.horamod = horamod;
    }
    
    // Getters
    public int getIdunidad() {
        return idunidad;
    }
    
    public int getIdtipounidad() {
        return idtipounidad;
    }
    
    public String getNoeconomico_ant() {
        if (this.noeconomico_ant == null) {
            return "";
        }
        
        return noeconomico_ant;
    }
    
    public String getNoeconomico_nue() {
        if (this.noeconomico_nue == null) {
            return "";
        }
        
        return noeconomico_nue;
    }
    
    public int getEstatus() {
        return estatus;
    }
    
    public java.util.Date getFechamod() {
        return fechamod;
    }
    
    /**
     * Returns the same Date held in the field, so changes made through it alter this record.
     */
    public java.util.Date getHoramod() {
        return horamod;
    }
}
