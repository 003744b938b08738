/*
 * Holds one record keyed by idremolquesdedicados, tying an int idremolque to a String idoficina
 * with notes, a registration date and time, an int idcatalogoestatusunidades and a staff id.
 * Setters assign as given; String getters return "" for null and Date getters return the stored
 * object or null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Remolquesdedicados implements GenericModel {
    // Atributos
    private int idremolquesdedicados;
    /**
     * idremolque is a plain int; nothing here checks that a matching record exists.
     */
    private int idremolque;
    private String idoficina;
    private String observaciones;
    /**
     * fecharegistro and horaregistro are set separately from fechamod and horamod; setting either
     * pair leaves the other untouched.
     */
    private java.util.Date fecharegistro;
    private java.util.Date horaregistro;
    private int idcatalogoestatusunidades;
    private int idpersonal;
    private java.util.Date fechamod;
    private java.util.Date horamod;
    
    public Remolquesdedicados(){}
    
    /**
     * Only the key is set; idremolque reads 0 and idoficina reads "" until their setters run.
     */
    public Remolquesdedicados(int idremolquesdedicados){
        this();
        
        this.idremolquesdedicados = idremolquesdedicados;
    }
    
    // Setters
    public void setIdremolquesdedicados(int idremolquesdedicados) {
        this.idremolquesdedicados = idremolquesdedicados;
    }
    
    public void setIdremolque(int idremolque) {
        this.idremolque = idremolque;
    }
    
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }
    
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
    
    public void setFecharegistro(java.util.Date fecharegistro) {
        this.fecharegistro = fecharegistro;
    }
    
    public void setHoraregistro(java.util.Date horaregistro) {
        this.horaregistro = horaregistro;
    }
    
    public void setIdcatalogoestatusunidades(int idcatalogoestatusunidades) {
        this.idcatalogoestatusunidades = idcatalogoestatusunidades;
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
    public int getIdremolquesdedicados() {
        return idremolquesdedicados;
    }
    
    public int getIdremolque() {
        return idremolque;
    }
    
    public String getIdoficina() {
        // An unset idoficina reads as "", the same as an explicitly empty one.
        if (idoficina == null) {
            return "";
        }
        
        return idoficina;
    }
    
    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        }
        
        return observaciones;
    }
    
    /**
     * Returns the stored Date or null, without copying.
     */
    public java.util.Date getFecharegistro() {
        return fecharegistro;
    }
    
    public java.util.Date getHoraregistro() {
        return horaregistro;
    }
    
    public int getIdcatalogoestatusunidades() {
        return idcatalogoestatusunidades;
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
