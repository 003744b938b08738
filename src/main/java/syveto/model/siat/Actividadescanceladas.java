/*
 * Holds one record identified by the pair idactividad and idordenservicio, as the two-argument
 * constructor shows, plus idmotivo, idestatus, free-text observaciones, idpersonal and a
 * fechamod/horamod Date pair. Every value goes in through a setter and out through a getter
 * unchanged, except observaciones, which reads as an empty string when null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Actividadescanceladas implements GenericModel {
    
    private int idactividad;
    private int idordenservicio;
    private int idmotivo;
    private int idestatus;
    private String observaciones;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;        
    
    // Constructor
    public Actividadescanceladas() {
    } 
    
    // Constructor
    public Actividadescanceladas(int idactividad, int idordenservicio) {
        // Both parts of the pair are set together; a record made with the no-argument constructor
        // has 0 for each until the setters run.
        this();
        this.idactividad = idactividad;
        this.idordenservicio = idordenservicio;
    }
    
    // Set idactividad
    public void setIdactividad(int idactividad) {
        this.idactividad = idactividad;
    }
    
    // Set idordenservicio
    public void setIdordenservicio(int idordenservicio) {
        this.idordenservicio = idordenservicio;
    }
    
    // Set idmotivo
    public void setIdmotivo(int idmotivo) {
        this.idmotivo = idmotivo;
    }
    
    // Set idestatus
    public void setIdestatus(int idestatus) {
        this.idestatus = idestatus;
    }
    
    // Set observaciones
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
    
    // Set idpersonal
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    
    // Set fechamod
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }
    
    // Set horamod
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
  
    // Get idactividad
    public int getIdactividad() {
        return this.idactividad;
    }
    
    // Get idordenservicio
    public int getIdordenservicio() {
        return this.idordenservicio;
    }
    
    // Get idmotivo
    public int getIdmotivo() {
        return this.idmotivo;
    }
    
    // Get idestatus
    public int getIdestatus() {
        return this.idestatus;
    }
    
    // Get observaciones
    public String getObservaciones() {
        // Returns "" for a null observaciones, so an unset note and an empty one look the same to
        // callers.
        return this.observaciones == null ? "" : this.observaciones;
    }
    
    // Get idpersonal
    public int getIdpersonal() {
        return this.idpersonal;
    }
    
    // Get fechamod
    public Date getFechamod() {
        return this.fechamod;
    }
    
    // Get horamod
    public Date getHoramod() {
        // Like getFechamod, returns the stored Date itself, or null when it was never set.
        return this.horamod;
    }     
    
}
