/*
 * Holds one record with an idlinea, nombre and abreviacion as a mutable bean whose String getters
 * return "" in place of null. For example, new Lineas(3) reads back as id 3 with both texts empty.
 */
package syveto.model.monitoreoseg;

import syveto.core.GenericModel;

public class Lineas implements GenericModel {
    private long idlinea;
    private String nombre;
    private String abreviacion;

    public Lineas() {}

    public Lineas( long idlinea ) {
        this();
        this.idlinea = idlinea;
    }

    public void setIdlinea( long idlinea ){
        this.idlinea = idlinea;
    }

    public void setNombre( String nombre ){
        this.nombre = nombre;
    }

    public void setAbreviacion( String abreviacion ){
        this.abreviacion = abreviacion;
    }

    public long getIdlinea(){
        return this.idlinea;
    }

    public String getNombre(){
        if( this.nombre == null ) return "";
        return this.nombre;
    }

    public String getAbreviacion(){
        if( this.abreviacion == null ) return "";
        return this.abreviacion;
    }
}
