/*
 * Holds tipofolio, idfolio, clavefolio and descripcion as a mutable bean implementing
 * GenericModel; the key constructor sets only tipofolio.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class Folios implements GenericModel {
    private int tipofolio;
    /**
     * idfolio is a long while tipofolio is an int, so values above 2147483647 fit here but not in
     * tipofolio.
     */
    private long idfolio;
    private String clavefolio;
    private String descripcion;
    public Folios(){
    }
    public Folios(int tipofolio){
        this();
        this.tipofolio=tipofolio;
    }
    public void setTipofolio(int tipofolio){
        this.tipofolio=tipofolio;
    }
    public void setIdfolio(long idfolio){
        this.idfolio=idfolio;
    }
    public void setClavefolio(String clavefolio){
        this.clavefolio=clavefolio;
    }
    public void setDescripcion(String descripcion){
        this.descripcion=descripcion;
    }
    public int getTipofolio(){
        return (tipofolio);
    }
    public long getIdfolio(){
        return (idfolio);
    }
    /**
     * Both String getters return "" in place of null.
     */
    public String getClavefolio(){
        if(clavefolio==null) return "";
        return (clavefolio);
    }
    public String getDescripcion(){
        if(descripcion==null) return "";
        return (descripcion);
    }
}
