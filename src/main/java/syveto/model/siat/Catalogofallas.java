/*
 * Stores an int key idfalla, two text fields falla and grupo, an int estatus, two Date values and
 * the int idpersonalalta, each behind a plain setter and getter. The two String getters are the
 * only ones with logic and return an empty string for null. The rest return 0 or null when unset.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogofallas implements GenericModel {
    private int idfalla;
    private String falla;
    private String grupo;
    private int estatus;
    private Date fechaalta;
    private Date horaalta;
    private int idpersonalalta;
    
    public Catalogofallas() {}
    
    public Catalogofallas(int idfalla) {
        this();
        this.idfalla=idfalla;
    }
    
    public void setIdfalla(int idfalla) {
        this.idfalla=idfalla;
    }
    
    public void setFalla(String falla) {
        this.falla=falla;
    }
    
    /**
     * grupo is free text, not a key; two instances with equal grupo strings are not linked by
     * anything here.
     */
    public void setGrupo(String grupo) {
        this.grupo=grupo;
    }
    
    public void setEstatus(int estatus) {
        this.estatus=estatus;
    }
    
    public void setFechaalta(Date fechaalta) {
        this.fechaalta=fechaalta;
    }
    
    public void setHoraalta(Date horaalta) {
        this.horaalta=horaalta;
    }
    
    public void setIdpersonalalta(int idpersonalalta) {
        this.idpersonalalta=idpersonalalta;
    }
    
    public int getIdfalla() {
        return idfalla;
    }
    
    public String getFalla() {
        if(falla==null) {
            return "";
        }
        
        return falla;
    }
    
    public String getGrupo() {
        if(grupo==null) {
            return "";
        }
        
        return grupo;
    }
    
    public int getEstatus() {
        return estatus;
    }
    
    /**
     * Date values are stored and returned by reference and read as null if never set.
     */
    public Date getFechaalta() {
        return fechaalta;
    }
    
    public Date getHoraalta() {
        return horaalta;
    }
    
    public int getIdpersonalalta() {
        return idpersonalalta;
    }
}
