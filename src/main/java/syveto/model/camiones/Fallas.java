/*
 * Bean keyed by idfalla, and the one-argument constructor sets only that key. The two text fields,
 * falla and descripcion, read back as empty strings when unset, while estatus, idpersonal and the
 * two Dates return raw defaults of 0 or null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Fallas implements GenericModel{

    private int idfalla;
    private String falla;
    private String descripcion;
    /**
     * estatus is an unchecked int, and the class assigns no meaning to specific values.
     */
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Fallas() {
    }
    public Fallas(int pKey) {
        this();
        this.idfalla =  pKey;
    }
    public void setIdfalla(int idfalla) {
        this.idfalla = idfalla;
    }
    public void setFalla(String falla) {
        this.falla = falla;
    }
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
    public void setEstatus(int estatus) {
        this.estatus = estatus;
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

    public int getIdfalla() {
        return idfalla;
    }
    public String getFalla() {
        if( this.falla == null ) return "";
        return falla;
    }    
    public String getDescripcion() {
        if( this.descripcion == null ) return "";
        return descripcion;
    }
    public int getEstatus() {
        return estatus;
    }
    public int getIdpersonal() {
        return idpersonal;
    }    
    /**
     * The getter returns the stored Date itself, so edits to the returned object alter this
     * record.
     */
    public Date getFechamod() {
        return fechamod;
    }
    public Date getHoramod() {
        return horamod;
    }
    
}
