/*
 * Holds a record keyed by the String noeconomico_act, with a second String, an int and two Dates,
 * all set through plain setters. String getters return "" in place of null; Date getters return
 * the stored object or null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Relacion_unidadrenovacion implements GenericModel {
    // Atributos
    private String noeconomico_act;
    private String noeconomico_orig;
    private int    idpersonal;
    private java.util.Date fechamod;
    private java.util.Date horamod;
    
    public Relacion_unidadrenovacion(){}
    
    /**
     * A null argument is stored as given and later read back as "" by getNoeconomico_act.
     */
    public Relacion_unidadrenovacion(String noeconomico_act){
        this();
        
        this.noeconomico_act = noeconomico_act;
    }
    
    // Setters
    public void setNoeconomico_act(String noeconomico_act) {
        this.noeconomico_act = noeconomico_act;
    }
    
    public void setNoeconomico_orig(String noeconomico_orig) {
        this.noeconomico_orig = noeconomico_orig;
    }
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    
    public void setFechamod(java.util.Date fechamod) {
        this.fechamod = fechamod;
    }
    
    public void setHoramod(java.util.Date horamod) {
        this.horamod = horamod;
    }
    
    // Getters
    public String getNoeconomico_act() {
        // Because null reads as "", callers cannot tell an unset value from an explicitly empty
        // one.
        if (this.noeconomico_act == null) {
            return "";
        }
        
        return noeconomico_act;
    }
    
    public String getNoeconomico_orig() {
        if (this.noeconomico_orig == null) {
            return "";
        }
        
        return noeconomico_orig;
    }
    
    public int getIdpersonal() {
        return idpersonal;
    }
    
    public java.util.Date getFechamod() {
        return fechamod;
    }
    
    public java.util.Date getHoramod() {
        return horamod;
    }
}
