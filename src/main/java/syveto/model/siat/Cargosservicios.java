/*
 * Keeps one record of an int key idcargo, a nombre string, an int estatus, the int idpersonal and
 * two Date values, each behind its own getter and setter. The only logic is in getNombre, which
 * replaces a null name with an empty string so callers can use the result without a null check.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Cargosservicios implements GenericModel {
    private int idcargo;
    private String nombre;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    
    public Cargosservicios() {}
    
    public Cargosservicios(int idcargo) {
        this();
        this.idcargo=idcargo;
    }
    
    public void setIdcargo(int idcargo) {
        this.idcargo=idcargo;
    }
    
    public void setNombre(String nombre) {
        this.nombre=nombre;
    }
    
    public void setEstatus(int estatus) {
        this.estatus=estatus;
    }
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal=idpersonal;
    }
    
    public void setFechamod(Date fechamod) {
        this.fechamod=fechamod;
    }
    
    public void setHoramod(Date horamod) {
        this.horamod=horamod;
    }
    
    public int getIdcargo() {
        return idcargo;
    }
    
    /**
     * Returns "" both when the name was never set and when it was set to null, so this getter
     * cannot tell the two cases apart.
     */
    public String getNombre() {
        if(nombre==null) {
            return "";
        }
        
        return nombre;
    }
    
    public int getEstatus() {
        return estatus;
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
