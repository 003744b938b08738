/*
 * Holds one Estatusordenservicio row as mutable fields with getters and setters under
 * GenericModel; getNombre returns an empty string for null while fecha and hora come back as
 * stored, possibly null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo para la tabla Estatusordenservicio
 */

public class Estatusordenservicio implements GenericModel {
    private int idestatus;
    private int valor;
    private String nombre;
    private int idpersonal;
    private Date fecha;
    private Date hora;

    public Estatusordenservicio(){
    }

    /**
     * Sets idestatus only; valor and idpersonal remain 0 and the String and Date fields remain
     * null.
     */
    public Estatusordenservicio(int idestatus){
        this();
        this.idestatus = idestatus;
    }

    public void setIdestatus(int idestatus){
        this.idestatus = idestatus;
    }
    public void setValor(int valor){
        this.valor = valor;
    }
    public void setNombre(String nombre){
        this.nombre = nombre;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }
    public void setHora(Date hora){
        this.hora = hora;
    }
    public int getIdestatus(){
        return idestatus;
    }
    /**
     * valor is a plain int with no range check in setValor, so any int value, negative included,
     * is kept.
     */
    public int getValor(){
        return valor;
    }
    public String getNombre(){
        if( this.nombre==null ){
            return "";
        }
        return nombre;
    }
    public int getIdpersonal(){
        return idpersonal;
    }
    public Date getFecha(){
        return fecha;
    }
    public Date getHora(){
        return hora;
    }
}
