/*
 * Holds one Ejes row as mutable fields filled through setters and read through getters under
 * GenericModel, with no validation or derived values.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

/**
 * Modelo para la tabla Ejes
 */

public class Ejes implements GenericModel {
    private int ideje;
    private int numeroposiciones;
    private String tipoeje;
    private int tipollanta;
    private String descripcion;
    private String urlimagen;

    public Ejes(){
    }

    /**
     * Sets ideje only; numeroposiciones and tipollanta stay 0 and the String fields stay null
     * until set.
     */
    public Ejes(int ideje){
        this();
        this.ideje = ideje;
    }

    public void setIdeje(int ideje){
        this.ideje = ideje;
    }
    public void setNumeroposiciones(int numeroposiciones){
        this.numeroposiciones = numeroposiciones;
    }
    public void setTipoeje(String tipoeje){
        this.tipoeje = tipoeje;
    }
    public void setTipollanta(int tipollanta){
        this.tipollanta = tipollanta;
    }
    public void setDescripcion(String descripcion){
        this.descripcion = descripcion;
    }
    public void setUrlimagen(String urlimagen){
        this.urlimagen = urlimagen;
    }
    public int getIdeje(){
        return ideje;
    }
    public int getNumeroposiciones(){
        return numeroposiciones;
    }
    /**
     * Returns an empty string rather than null for an unset tipoeje, so callers need no null
     * check; getDescripcion and getUrlimagen follow the same rule.
     */
    public String getTipoeje(){
        if( this.tipoeje==null ){
            return "";
        }
        return tipoeje;
    }
    public int getTipollanta(){
        return tipollanta;
    }
    public String getDescripcion(){
        if( this.descripcion==null ){
            return "";
        }
        return descripcion;
    }
    public String getUrlimagen(){
        if( this.urlimagen==null ){
            return "";
        }
        return urlimagen;
    }
}
