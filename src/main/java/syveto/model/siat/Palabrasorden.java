/*
 * Mutable bean implementing GenericModel with seven fields, each written by its own setter and
 * read by its own getter; no method touches more than one field. Only getNombre guards against
 * null, returning "", while fecha and hora are returned as stored and may be null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 *  Palabrasorden model entity.
 */
public class Palabrasorden implements GenericModel {

    private int idpalabra;
    private String nombre;
    private int idgrupo;
    private int estatus;
    private int idpersonal;
    private Date fecha;
    private Date hora;
   
    public Palabrasorden() {
    }

    /**
     * Runs the no-argument constructor and then sets only idpalabra; the other six fields stay at
     * 0 or null.
     */
    public Palabrasorden(int idpalabra) {
        this();
        this.idpalabra = idpalabra;
    }

    public void setIdpalabra(int idpalabra) {
        this.idpalabra = idpalabra;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setIdgrupo(int idgrupo) {
        this.idgrupo = idgrupo;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Keeps the caller's Date object rather than a copy, so later changes to it show through
     * getFecha.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    

    
    public int getIdpalabra() {
        return this.idpalabra;
    }

    public String getNombre() {
        return (this.nombre == null ? "" : this.nombre);
    }

    public int getIdgrupo() {
        return this.idgrupo;
    }

    public int getEstatus() {
        return this.estatus;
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
