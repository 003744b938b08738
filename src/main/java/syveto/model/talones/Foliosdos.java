/*
 * Holds one record of the foliosdos table: two int fields and two Strings, with getters that
 * return "" for a null String and 0 for an unset int. The constructor taking tipofolio sets only
 * that field, so idfolio, clavefolio and descripcion must come from setters.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Modelos para la clase de base de datos foliosdos
 */
public class Foliosdos implements GenericModel {

    private int tipofolio;
    private int idfolio;
    private String clavefolio;
    private String descripcion;

    public Foliosdos() {
    }

    public Foliosdos(int tipofolio) {
        this();
        this.tipofolio = tipofolio;
    }

    public void setTipofolio(int tipofolio) {
        this.tipofolio = tipofolio;
    }

    public void setIdfolio(int idfolio) {
        this.idfolio = idfolio;
    }

    public void setClavefolio(String clavefolio) {
        this.clavefolio = clavefolio;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getTipofolio() {
        return tipofolio;
    }

    public int getIdfolio() {
        return idfolio;
    }

    public String getClavefolio() {
        if (clavefolio == null) {
            return "";
        }
        return clavefolio;
    }

    public String getDescripcion() {
        if (descripcion == null) {
            return "";
        }
        return descripcion;
    }

}
