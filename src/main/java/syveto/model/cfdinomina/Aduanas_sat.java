/*
 * Stores one row of two key texts, a description, validity dates and last-change data as mutable
 * fields, keyed by the int the one-argument constructor sets. String getters map null to the empty
 * string, and Date getters return whatever was stored.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Aduanas_sat implements GenericModel {
    
    private  int idaduana;
    private  String aduana;
    private  String descripcion;
    /**
     * The class never checks that fechaini_vigencia falls before fechafin_vigencia, and either may
     * stay null, so any validity test has to handle both cases.
     */
    private  Date fechaini_vigencia;
    private  Date fechafin_vigencia;
    private  String version_reg;
    private  String revision;
    private  int idpersonal;
    /**
     * fechamod and horamod are set only through their setters; no setter here stamps them when
     * another field changes.
     */
    private  Date fechamod;
    private  Date horamod;

    public Aduanas_sat() {    
    }
    
    public Aduanas_sat(int idaduana) {
    	this();
    	this.idaduana = idaduana;
    }

    // Setters 

    public void setIdaduana(int idaduana) {
    	this.idaduana = idaduana;
    }
    
    public void setAduana(String aduana) {
    	this.aduana = aduana;
    }
    
    public void setDescripcion(String descripcion) {
    	this.descripcion = descripcion;
    }
    
    /**
     * Keeps the caller's Date object, so later changes to that object show through
     * getFechaini_vigencia.
     */
    public void setFechaini_vigencia(Date fechaini_vigencia) {
    	this.fechaini_vigencia = fechaini_vigencia;
    }
    
    public void setFechafin_vigencia(Date fechafin_vigencia) {
    	this.fechafin_vigencia = fechafin_vigencia;
    }
    
    public void setVersion_reg(String version_reg) {
    	this.version_reg = version_reg;
    }
    
    public void setRevision(String revision) {
    	this.revision = revision;
    }
    
    public void setIdpersonal(int idpersonal) {
    	this.idpersonal = idpersonal;
    }
    
    public void setFechamod(Date fechamod) {
    	this.fechamod = fechamod;
    }
    
    public void setHoramod(Date horamod) {
    	this.horamod = horamod;
    }

    // Getters 

    public int getIdaduana() {
    	return idaduana;
    }
    
    public String getAduana() {
        if (aduana == null) return "";
    	return aduana;
    }
    
    public String getDescripcion() {
        if (descripcion == null) return "";
    	return descripcion;
    }
    
    public Date getFechaini_vigencia() {
    	return fechaini_vigencia;
    }
    
    public Date getFechafin_vigencia() {
    	return fechafin_vigencia;
    }
    
    /**
     * Returns "" for null, so callers can compare the result with String methods without a null
     * check.
     */
    public String getVersion_reg() {
        if (version_reg == null) return "";
    	return version_reg;
    }
    
    public String getRevision() {
        if (revision == null) return "";
    	return revision;
    }
    
    public int getIdpersonal() {
    	return idpersonal;
    }
    
    public Date getFechamod() {
    	return fechamod;
    }
    
    public Date getHoramod() {
    	return horamod;
    }

}
