/*
 * Holds one Estatusmanual record as mutable fields that callers fill through one of the
 * constructors or the setters and read back through the getters. No method checks or transforms a
 * value: each setter stores its argument as given and each getter returns the field, so a null
 * Date stays null and an unset int reads 0. Each constructor sets only its own subset of fields,
 * so the constructor a caller picks decides which fields hold data.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Estatusmanual implements GenericModel{
    //INICIO DE ATRIBUTOS    
    private int idestatusmanual;
    private int idestatus;//ID DE LA CONFIGURACION
    private Date fechaporparar;
    private int idpersonal;
    private int idtipounidad;
    private int idunidad;
    private int idcarroceria;
    private Date fechamod;
    private Date horamod;
    //FIN DE ATRIBUTOS
    
    //CONSTRUCTORES
    public Estatusmanual(){
        
    }
    
    /**
     * Sets only the key; every other field keeps its default of 0 or null, so the object carries
     * just an identifier.
     */
    public Estatusmanual(int idestatusmanual){
        this.idestatusmanual=idestatusmanual;
    }

    /**
     * Fills only idunidad and idcarroceria, leaving idestatusmanual, idestatus, idpersonal,
     * idtipounidad and all three Date fields at 0 or null.
     */
    public Estatusmanual(int idunidad, int idcarroceria) {
        this.idunidad = idunidad;
        this.idcarroceria = idcarroceria;
    }
    
    /**
     * Same as the eight-argument form but without idtipounidad, which stays 0 here;
     * idestatusmanual is also left at 0. Arguments bind by position, so swapping idunidad and
     * idcarroceria, both int, compiles and stores each value in the other field.
     */
    public Estatusmanual(int idestatus, Date fechaporparar, int idpersonal, int idunidad, int idcarroceria, Date fechamod, Date horamod) {
        this.idestatus = idestatus;
        this.fechaporparar = fechaporparar;
        this.idpersonal = idpersonal;
        this.idunidad = idunidad;
        this.idcarroceria = idcarroceria;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
    /**
     * Sets every field except idestatusmanual; the two trailing Date arguments go to fechamod and
     * then horamod.
     */
    public Estatusmanual(int idestatus, Date fechaporparar, int idpersonal, int idtipounidad, int idunidad, int idcarroceria, Date fechamod, Date horamod) {
        this.idestatus = idestatus;
        this.fechaporparar = fechaporparar;
        this.idpersonal = idpersonal;
        this.idtipounidad = idtipounidad;
        this.idunidad = idunidad;
        this.idcarroceria = idcarroceria;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    //FIN DE CONSTRUCTORES
    
    
    //INICIO DE SETTERS
    public void setIdestatusmanual(int idestatusmanual) {
        this.idestatusmanual = idestatusmanual;
    }
    
    public void setIdestatus(int idestatus) {
        this.idestatus = idestatus;
    }

    public void setFechaporparar(Date fechaporparar) {
        this.fechaporparar = fechaporparar;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    
    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setIdcarroceria(int idcarroceria) {
        this.idcarroceria = idcarroceria;
    }
    
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    //FIN DE SETTERS
    
    //INICIO DE GETTERS
    public int getIdestatusmanual() {
        return idestatusmanual;
    }

    public int getIdestatus() {
        return idestatus;
    }

    public Date getFechaporparar() {
        return fechaporparar;
    }

    public int getIdpersonal() {
        return idpersonal;
    }
    
    public int getIdtipounidad() {
        return idtipounidad;
    }

    public int getIdunidad() {
        return idunidad;
    }

    public int getIdcarroceria() {
        return idcarroceria;
    }
    
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
    //FIN DE GETTERS 
}
