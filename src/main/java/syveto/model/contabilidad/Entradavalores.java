/*
 * Holds a single record as a mutable bean implementing GenericModel. Callers fill it through the
 * setters, starting from either the no-argument constructor or the one that presets
 * idtipoentvalores, and read it back through the getters. No setter checks or derives anything, so
 * numeric fields stay 0 until set.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Entradavalores implements GenericModel {
    private int idtipoentvalores;
    private String nombre;
    private int estatus;
    private int posicion;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    public Entradavalores(){
    }
    /**
     * Chains to the no-argument constructor, so every other field keeps its default: 0 for the
     * ints and null for nombre, fechamod and horamod.
     */
    public Entradavalores(int idtipoentvalores){
        this();
        this.idtipoentvalores=idtipoentvalores;
    }
    public void setIdtipoentvalores(int idtipoentvalores){
        this.idtipoentvalores=idtipoentvalores;
    }
    public void setNombre(String nombre){
        this.nombre=nombre;
    }
    public void setEstatus(int estatus){
        this.estatus=estatus;
    }
    public void setPosicion(int posicion){
        this.posicion=posicion;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal=idpersonal;
    }
    public void setFechamod(Date fechamod){
        this.fechamod=fechamod;
    }
    public void setHoramod(Date horamod){
        this.horamod=horamod;
    }
    public int getIdtipoentvalores(){
        return (idtipoentvalores);
    }
    public String getNombre(){
        // An unset nombre reads as "", so callers never get null here.
        if(nombre==null) return "";
        return (nombre);
    }
    public int getEstatus(){
        return (estatus);
    }
    public int getPosicion(){
        return (posicion);
    }
    public int getIdpersonal(){
        return (idpersonal);
    }
    /**
     * Returns the stored Date object itself, so changing it from outside also changes this record.
     */
    public Date getFechamod(){
        return (fechamod);
    }
    public Date getHoramod(){
        return (horamod);
    }
}
