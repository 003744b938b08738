/*
 * Holds idfolio, iddepto and folio as a mutable bean implementing GenericModel. It has the same
 * shape as FoliosComprobacionGastos but uses lowercase accessor names.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class Foliosrequisicion implements GenericModel {
    private int idfolio;
    private String iddepto;
    private String folio;
    public Foliosrequisicion(){
    }
    public Foliosrequisicion(int idfolio,String iddepto){
        this();
        this.idfolio=idfolio;
        this.iddepto=iddepto;
    }
    public void setIdfolio(int idfolio){
        this.idfolio=idfolio;
    }
    public void setIddepto(String iddepto){
        this.iddepto=iddepto;
    }
    public void setFolio(String folio){
        this.folio=folio;
    }
    public int getIdfolio(){
        return (idfolio);
    }
    /**
     * Both String getters return "" for null, so an object from the no-argument constructor reads
     * iddepto and folio as empty strings.
     */
    public String getIddepto(){
        if(iddepto==null) return "";
        return (iddepto);
    }
    public String getFolio(){
        if(folio==null) return "";
        return (folio);
    }
}
