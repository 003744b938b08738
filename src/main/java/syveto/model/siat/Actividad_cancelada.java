/*
 * Carries one record keyed by idactividadcancelada, combining six further int ids, a motivo string
 * and a fechamod/horamod Date pair. Values come in only through the setters or the key constructor
 * and go out through the getters; nothing is checked or derived. Only motivo is altered on read,
 * so callers never see null for it, while the Date getters can still return null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Actividad_cancelada implements GenericModel {
    
    /**
     * Key field; the one-argument constructor sets it and leaves every other int at 0, so a record
     * built that way is empty apart from its key.
     */
    private int idactividadcancelada;
    private int idinspeccionllanta;
    private int idllanta;
    private int idactividad;
    private int idunidad;
    private int idtipounidad;
    private int idpersonal;
    /**
     * May hold null after construction or after a null is set; getMotivo hides that by returning
     * an empty string.
     */
    private String motivo;
    private Date fechamod;
    private Date horamod;        
    
    // Constructor
    public Actividad_cancelada() {
    } 
    
    // Constructor
    public Actividad_cancelada(int idactividadcancelada) {
        this();
        this.idactividadcancelada = idactividadcancelada;
    }
    
    // Set idactividadcancelada
    public void setIdactividadcancelada(int idactividadcancelada) {
        this.idactividadcancelada = idactividadcancelada;
    }
    
    // Set idinspeccionllanta
    public void setIdinspeccionllanta(int idinspeccionllanta) {
        this.idinspeccionllanta = idinspeccionllanta;
    }
    
    // Set idllanta
    public void setIdllanta(int idllanta) {
        this.idllanta = idllanta;
    }
    
    // Set idactividad
    public void setIdactividad(int idactividad) {
        this.idactividad = idactividad;
    }
    
    // Set idunidad
    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }
    
    // Set idtipounidad
    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }
    
    // Set idpersonal
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    
    // Set motivo
    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }
    
    // Set fechamod
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }
    
    // Set horamod
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
  
    // Get idactividadcancelada
    public int getIdactividadcancelada() {
        return this.idactividadcancelada;
    }
    
    // Get idinspeccionllanta
    public int getIdinspeccionllanta() {
        return this.idinspeccionllanta;
    }
    
    // Get idllanta
    public int getIdllanta() {
        return this.idllanta;
    }
    
    // Get idactividad
    public int getIdactividad() {
        return this.idactividad;
    }
    
    // Get idunidad
    public int getIdunidad() {
        return this.idunidad;
    }
    
    // Get idtipounidad
    public int getIdtipounidad() {
        return this.idtipounidad;
    }
    
    // Get idpersonal
    public int getIdpersonal() {
        return this.idpersonal;
    }
    
    // Get motivo
    public String getMotivo() {
        // Maps a null motivo to "", so a caller cannot tell an unset value from an empty one; an
        // empty string set on purpose reads back the same way.
        return this.motivo == null ? "" : this.motivo;
    }
    
    // Get fechamod
    public Date getFechamod() {
        return this.fechamod;
    }
    
    // Get horamod
    public Date getHoramod() {
        return this.horamod;
    }     
    
}
