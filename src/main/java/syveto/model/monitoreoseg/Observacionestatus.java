/*
 * Keeps one record of idobs, an int tipo and a nombre. Setters store values as given. getNombre
 * returns "" while nombre is null, and tipo and idobs stay 0 until set.
 */
package syveto.model.monitoreoseg;

import syveto.core.GenericModel;

public class Observacionestatus implements GenericModel {
    private long idobs;
    private int tipo;
    private String nombre;

    public Observacionestatus() {}

    public Observacionestatus( long idobs ) {
        this();
        this.idobs = idobs;
    }

    public void setIdobs( long idobs ){
        this.idobs = idobs;
    }

    public void setTipo( int tipo ){
        this.tipo = tipo;
    }

    public void setNombre( String nombre ){
        this.nombre = nombre;
    }

    public long getIdobs(){
        return this.idobs;
    }

    public int getTipo(){
        return this.tipo;
    }

    public String getNombre(){
        if( this.nombre == null ) return "";
        return this.nombre;
    }
}
