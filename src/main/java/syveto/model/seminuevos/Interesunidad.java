/*
 * Holds one Interesunidad record. Apart from the key, its fields can only be filled through
 * setters, since the only constructors are the empty one and the one taking idinteresunidad.
 * estatus is kept as a String, and getEstatus returns an empty string in place of null; every
 * other getter returns its field as stored.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Interesunidad implements GenericModel{
    //INICIO DE ATRIBUTOS
    private int idinteresunidad;
    private int idtipounidad;
    private int idplazo;//ID DE LA CONFIGURACION
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private String estatus;
    //FIN DE ATRIBUTOS
    
    //CONSTRUCTORES
    public Interesunidad(){
    
    }
    
    /**
     * Sets only idinteresunidad; callers then use the setters for idtipounidad, idplazo and the
     * other fields.
     */
    public Interesunidad(int idinteresunidad){
        this();
        this.idinteresunidad=idinteresunidad;
    }
    //FIN DE CONSTRUCTORES
    
    //INICIO DE SETTERS
    public void setIdinteresunidad(int idinteresunidad) {
        this.idinteresunidad = idinteresunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }
    
    public void setIdplazo(int idplazo) {
        this.idplazo = idplazo;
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
    
    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }
    //FIN DE SETTERS

    //INICIO DE GETTERS
    public int getIdinteresunidad() {
        return idinteresunidad;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }
    
    public int getIdplazo() {
        return idplazo;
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
    
    public String getEstatus() {
        // An unset estatus reads as an empty string, the same as one set to an empty string.
        if(this.estatus==null){
            return "";
        }
        
        return estatus;
    }
    //FIN DE GETTERS
}
