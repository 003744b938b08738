package syveto.model.contabilidad;

import syveto.core.GenericModel;

/**
 * Holds idfolio, iddepto and folio as a mutable bean implementing GenericModel, keyed by its
 * constructor on idfolio with iddepto.
 */
public class FoliosComprobacionGastos implements GenericModel {
    private int idfolio;
    private String iddepto;
    private String folio;
    public FoliosComprobacionGastos(){
    }
    public FoliosComprobacionGastos(int idfolio,String iddepto){
        this();
        this.idfolio=idfolio;
        this.iddepto=iddepto;
    }
    /**
     * Accessors here are spelled IdFolio and IdDepto. JavaBeans introspection therefore sees
     * properties idFolio and idDepto, whereas Foliosrequisicion, with the same fields, exposes
     * idfolio and iddepto.
     */
    public void setIdFolio(int idfolio){
        this.idfolio=idfolio;
    }
    public void setIdDepto(String iddepto){
        this.iddepto=iddepto;
    }
    public void setFolio(String folio){
        this.folio=folio;
    }
    public int getIdFolio(){
        return (idfolio);
    }
    public String getIdDepto(){
        if(iddepto==null) return "";
        return (iddepto);
    }
    public String getFolio(){
        if(folio==null) return "";
        return (folio);
    }
}
