/*
 * Holds one record identified by id that also carries idsol and idlinea, plus eight String fields:
 * unidad, placas, rem, remplacas, operador, observaciones, rem2 and remplacas2. Every String
 * getter reads back "" when its field is null, and the three long ids default to 0. Setters accept
 * any value without checks.
 */
package syveto.model.monitoreoseg;

import syveto.core.GenericModel;

public class Solicitudunidades implements GenericModel {
    private long id;
    private long idsol;
    private String unidad;
    private String placas;
    private String rem;
    /**
     * Each of rem, remplacas, rem2 and remplacas2 is set and read on its own, so clearing one
     * leaves the others as they were.
     */
    private String remplacas;
    private String operador;
    private String observaciones;
    private long idlinea;
    private String rem2;
    private String remplacas2;

    public Solicitudunidades() {}

    /**
     * Only id is set. For example, new Solicitudunidades(4) has idsol and idlinea 0, and
     * getUnidad() returns "".
     */
    public Solicitudunidades( long id ) {
        this();
        this.id = id;
    }

    public void setId( long id ){
        this.id = id;
    }

    public void setIdsol( long idsol ){
        this.idsol = idsol;
    }

    public void setUnidad( String unidad ){
        this.unidad = unidad;
    }

    public void setPlacas( String placas ){
        this.placas = placas;
    }

    public void setRem( String rem ){
        this.rem = rem;
    }

    public void setRemplacas( String remplacas ){
        this.remplacas = remplacas;
    }

    public void setOperador( String operador ){
        this.operador = operador;
    }

    public void setObservaciones( String observaciones ){
        this.observaciones = observaciones;
    }

    public void setIdlinea( long idlinea ){
        this.idlinea = idlinea;
    }

    public void setRem2( String rem2 ){
        this.rem2 = rem2;
    }

    public void setRemplacas2( String remplacas2 ){
        this.remplacas2 = remplacas2;
    }

    public long getId(){
        return this.id;
    }

    public long getIdsol(){
        return this.idsol;
    }

    public String getUnidad(){
        if( this.unidad == null ) return "";
        return this.unidad;
    }

    public String getPlacas(){
        if( this.placas == null ) return "";
        return this.placas;
    }

    public String getRem(){
        if( this.rem == null ) return "";
        return this.rem;
    }

    public String getRemplacas(){
        if( this.remplacas == null ) return "";
        return this.remplacas;
    }

    public String getOperador(){
        if( this.operador == null ) return "";
        return this.operador;
    }

    public String getObservaciones(){
        if( this.observaciones == null ) return "";
        return this.observaciones;
    }

    public long getIdlinea(){
        return this.idlinea;
    }

    /**
     * With rem2 unset, getRem2() returns "" just like getRem() does, so these getters alone cannot
     * tell a missing second value from an empty one.
     */
    public String getRem2(){
        if( this.rem2 == null ) return "";
        return this.rem2;
    }

    public String getRemplacas2(){
        if( this.remplacas2 == null ) return "";
        return this.remplacas2;
    }
}
