/*
 * Stores one row holding an int id, an int tipo, two texts, an int accion and a change date and
 * time, all as mutable fields whose String getters return the empty string for null.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogoerrores implements GenericModel {
    
    private  int idcatalogoerrores;
    private  int tipo;
    private  String clavesat;
    private  String descripcion;
    private  int accion;
    private  Date fechamod;
    private  Date horamod;

    public Catalogoerrores() {    
    }
    
    public Catalogoerrores(int idcatalogoerrores) {
    	this();
    	// Only the id is set; tipo and accion read as 0 and both Date fields read as null until
    	// their setters run.
    	this.idcatalogoerrores = idcatalogoerrores;
    }

    // Setters 

    public void setIdcatalogoerrores(int idcatalogoerrores) {
    	this.idcatalogoerrores = idcatalogoerrores;
    }
    
    public void setTipo(int tipo) {
    	this.tipo = tipo;
    }
    
    public void setClavesat(String clavesat) {
    	this.clavesat = clavesat;
    }
    
    public void setDescripcion(String descripcion) {
    	this.descripcion = descripcion;
    }
    
    public void setAccion(int accion) {
    	this.accion = accion;
    }
    
    public void setFechamod(Date fechamod) {
    	this.fechamod = fechamod;
    }
    
    public void setHoramod(Date horamod) {
    	this.horamod = horamod;
    }

    // Getters 

    public int getIdcatalogoerrores() {
    	return idcatalogoerrores;
    }
    
    public int getTipo() {
    	return tipo;
    }
    
    public String getClavesat() {
        // Null comes back as "", so an unset clavesat looks the same as an empty one.
        if (clavesat == null) return "";
    	return clavesat;
    }
    
    public String getDescripcion() {
        if (descripcion == null) return "";
    	return descripcion;
    }
    
    public int getAccion() {
    	return accion;
    }
    
    /**
     * Returns the stored Date itself or null; the object is not copied.
     */
    public Date getFechamod() {
    	return fechamod;
    }
    
    public Date getHoramod() {
    	return horamod;
    }

}
