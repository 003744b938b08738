package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Class: Quimicos
 */
public class Quimicos implements GenericModel {

    /**
     * noeconomico
     */
    private int noeconomico;
    
    /**
     * observaciones
     */
    private String observaciones;
    
    /**
     * status
     */
    private int status;
    
    /**
     * idunidad
     */
    private int idunidad;
    
    /**
     * idpersonal
     */
    private int idpersonal;
    
    /**
     * fechamod
     */
    private Date fechamod;
    
    /**
     * horamod
     */
    private Date horamod;
    
    /**
     * tipounidad
     */
    private int tipounidad;
    

    
    /**
     * Quimicos Constructor por defecto
     */
    public Quimicos() {
    }


    /**
     * Quimicos Constructor que recibe los valores del primary key
     */
    public Quimicos(int noeconomico) {
        this();
        // The key is noeconomico. idunidad is a separate field and stays 0 unless set.
        this.noeconomico = noeconomico;
    }


    /**
     * Metodo que define la propiedad noeconomico
     */
    public void setNoeconomico(int noeconomico) {
        this.noeconomico = noeconomico;
    }


    /**
     * Metodo que define la propiedad observaciones
     */
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }


    /**
     * Metodo que define la propiedad status
     */
    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Metodo que define la propiedad idunidad
     */
    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }


    /**
     * Metodo que define la propiedad idpersonal
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }


    /**
     * Metodo que define la propiedad fechamod
     */
    public void setFechamod(Date fechamod) {
        // fechamod and horamod are separate Date fields, each stored as the reference given.
        this.fechamod = fechamod;
    }


    /**
     * Metodo que define la propiedad horamod
     */
    public void setHoramod(Date horamod) {
        // The stored Date is not copied, so changes to the caller's object show up here.
        this.horamod = horamod;
    }


    /**
     * Metodo que define la propiedad tipounidad
     */
    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }


    /**
     * Metodo que obtiene la propiedad noeconomico
     */
    public int getNoeconomico() {
        return this.noeconomico;
    }


    /**
     * Metodo que obtiene la propiedad observaciones
     */
    public String getObservaciones() {
        // null comes back as "", so an unset remark and an empty one read the same.
        if (this.observaciones == null) {
            return "";
        };
        return this.observaciones;
    }


    /**
     * Metodo que obtiene la propiedad status
     */
    public int getStatus() {
        return this.status;
    }


    /**
     * Metodo que obtiene la propiedad idunidad
     */
    public int getIdunidad() {
        return this.idunidad;
    }


    /**
     * Metodo que obtiene la propiedad idpersonal
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }


    /**
     * Metodo que obtiene la propiedad fechamod
     */
    public Date getFechamod() {
        return this.fechamod;
    }


    /**
     * Metodo que obtiene la propiedad horamod
     */
    public Date getHoramod() {
        // This returns the stored reference, null until set.
        return this.horamod;
    }


    /**
     * Metodo que obtiene la propiedad tipounidad
     */
    public int getTipounidad() {
        return this.tipounidad;
    }


}
