/*
 * Mutable bean implementing GenericModel that pairs idsocio with idpersonal and adds two Date
 * fields. The two-argument constructor sets both ids, while fecha and hora stay null until their
 * setters run; their getters return whatever reference was stored.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 *  Personalsocios model entity.
 */
public class Personalsocios implements GenericModel {

    private int idsocio;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    
    public Personalsocios() {
    }

    /**
     * Runs this(), which does nothing beyond default initialization, and then assigns both ids.
     */
    public Personalsocios(int idsocio, int idpersonal) {
        this();
        this.idsocio = idsocio;
        this.idpersonal = idpersonal;
    }

    public void setIdsocio(int idsocio) {
        this.idsocio = idsocio;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }
    

    
    public int getIdsocio() {
        return this.idsocio;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public Date getFecha() {
        return this.fecha;
    }

    public Date getHora() {
        return this.hora;
    }
}
