/*
 * Pairs an int id with a nombre String, storing each as set; an object built with the no-argument
 * constructor reads id 0 and nombre "".
 */
package syveto.model.monitoreoseg;

import syveto.core.GenericModel;

/**
 * A row of monitoreoseg.seguimientoestatus: an id and its nombre. getNombre returns "" in place
 * of null.
 */
public class Seguimientoestatus implements GenericModel {
    private int id;
    private String nombre;

    public Seguimientoestatus() {}

    public void setId( int id ){
        this.id = id;
    }

    public void setNombre( String nombre ){
        this.nombre = nombre;
    }

    public int getId(){
        return this.id;
    }

    public String getNombre(){
        if( this.nombre == null ) return "";
        return this.nombre;
    }
}
