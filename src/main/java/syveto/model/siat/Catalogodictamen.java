/*
 * Holds an int key, a dictamen text, an int estatus, two Date values and the int idpersonal, each
 * through a getter and setter that store and return values directly. getDictamen is the only
 * method that changes a value on the way out; it replaces null with an empty string.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogodictamen implements GenericModel {
    private int iddictamen;
    private String dictamen;
    private int estatus;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;
    
    public Catalogodictamen() {}
    
    /**
     * Sets only the key after chaining to the no-arg constructor, so dictamen then reads as "" and
     * estatus as 0.
     */
    public Catalogodictamen(int iddictamen) {
        this();
        this.iddictamen=iddictamen;
    }
    
    public void setIddictamen(int iddictamen) {
        this.iddictamen=iddictamen;
    }
    
    public void setDictamen(String dictamen) {
        this.dictamen=dictamen;
    }
    
    public void setEstatus(int estatus) {
        this.estatus=estatus;
    }
    
    public void setFechamod(Date fechamod) {
        this.fechamod=fechamod;
    }
    
    public void setHoramod(Date horamod) {
        this.horamod=horamod;
    }
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal=idpersonal;
    }
    
    public int getIddictamen() {
        return iddictamen;
    }
    
    public String getDictamen() {
        if(dictamen==null) {
            return "";
        }
        
        return dictamen;
    }
    
    public int getEstatus() {
        return estatus;
    }
    
    public Date getFechamod() {
        return fechamod;
    }
    
    public Date getHoramod() {
        return horamod;
    }
    
    public int getIdpersonal() {
        return idpersonal;
    }
}
