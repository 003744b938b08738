/*
 * Holds one mutable record keyed by an int and a String given to the two-argument constructor,
 * with no logic beyond assignment and reads. Each setter stores its argument as given, with no
 * range or null checks, so validation belongs to callers. The String getters turn a null field
 * into an empty string, the Date getters return the stored object or null, and numeric fields read
 * as 0 until set. It implements GenericModel, so it can be passed wherever that type is expected.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Reconocimiento_diesel implements GenericModel {
    // Atributos
    private int    idliquidacion;
    /**
     * tabla is a String beside the int key; the two-argument constructor sets both, and getTabla
     * hides a null as "".
     */
    private String tabla;
    private int    idunidad;
    private int    idtipounidad;
    /**
     * The four double fields deudasocio, litros, chequeoperador and chequesocio are stored
     * independently; no total or relation among them is computed or checked here.
     */
    private double deudasocio;
    private double litros;
    private double chequeoperador;
    private double chequesocio;
    /**
     * idvale_operador and idvale_socio are Strings, unlike the int ids, so their getters apply the
     * null-to-empty rule.
     */
    private String idvale_operador;
    private String idvale_socio;
    private int    estatus;
    private String observaciones;
    private int    idautorizo;
    private int    idpersonal;
    /**
     * fechamod and horamod are separate Date objects; nothing here fills them automatically or
     * derives one from the other.
     */
    private java.util.Date fechamod;
    private java.util.Date horamod;
    
    /**
     * Leaves every field at its Java default: 0 for int, 0.0 for double, null for String and Date.
     */
    public Reconocimiento_diesel(){}
    
    /**
     * this() runs the empty constructor, so only the two keys are set; for example new
     * Reconocimiento_diesel(5, "x") reads getLitros() as 0.0 and getObservaciones() as "".
     */
    public Reconocimiento_diesel(int idliquidacion, String tabla){
        this();
        
        this.idliquidacion = idliquidacion;
        this.tabla         = tabla;
    }
    
    // Setters
    public void setIdliquidacion(int idliquidacion) {
        this.idliquidacion = idliquidacion;
    }
    
    public void setTabla(String tabla) {
        this.tabla = tabla;
    }
    
    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }
    
    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }
    
    public void setDeudasocio(double deudasocio) {
        this.deudasocio = deudasocio;
    }
    
    public void setLitros(double litros) {
        this.litros = litros;
    }
    
    public void setChequeoperador(double chequeoperador) {
        this.chequeoperador = chequeoperador;
    }
    
    public void setChequesocio(double chequesocio) {
        this.chequesocio = chequesocio;
    }
    
    public void setIdvale_operador(String idvale_operador) {
        this.idvale_operador = idvale_operador;
    }
    
    public void setIdvale_socio(String idvale_socio) {
        this.idvale_socio = idvale_socio;
    }
    
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
    
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
    
    public void setIdautorizo(int idautorizo) {
        this.idautorizo = idautorizo;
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
    public int getIdliquidacion() {
        return idliquidacion;
    }
    
    public String getTabla() {
        // Returning "" means callers never need a null check, but a missing value and an empty one
        // look the same.
        if (tabla == null) {
            return "";
        }
        
        return tabla;
    }
    
    public int getIdunidad() {
        return idunidad;
    }
    
    public int getIdtipounidad() {
        return idtipounidad;
    }
    
    public double getDeudasocio() {
        return deudasocio;
    }
    
    public double getLitros() {
        return litros;
    }
    
    public double getChequeoperador() {
        return chequeoperador;
    }
    
    public double getChequesocio() {
        return chequesocio;
    }
    
    public String getIdvale_operador() {
        if (idvale_operador == null) {
            return "";
        }
        
        return idvale_operador;
    }
    
    public String getIdvale_socio() {
        if (idvale_socio == null) {
            return "";
        }
        
        return idvale_socio;
    }
    
    public int getEstatus() {
        return estatus;
    }
    
    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        }
        
        return observaciones;
    }
    
    public int getIdautorizo() {
        return idautorizo;
    }
    
    public int getIdpersonal() {
        return idpersonal;
    }
    
    /**
     * Returns the stored Date itself, or null when unset; mutating the returned object changes
     * this record.
     */
    public java.util.Date getFechamod() {
        return fechamod;
    }
    
    public java.util.Date getHoramod() {
        return horamod;
    }
}
