/*
 * Carries a long tipofolio, a long idfolio and two strings; the one-argument constructor sets only
 * tipofolio, so idfolio stays 0 and both strings read back as "" until their setters run.
 */
package syveto.model.contacastor;

import syveto.core.GenericModel;

public class Folios implements GenericModel {

    /**
     * Both numeric fields are long, so values above 2147483647 are stored without wrapping.
     */
    private long tipofolio;
    private long idfolio;
    private String clavefolio;
    private String descripcion;

    public Folios() {

    }

    public Folios(long tipofolio) {
        this();
        this.tipofolio = tipofolio;
    }

    public void setTipofolio(long tipofolio) {
        this.tipofolio = tipofolio;
    }

    public void setIdfolio(long idfolio) {
        this.idfolio = idfolio;
    }

    public void setClavefolio(String clavefolio) {
        this.clavefolio = clavefolio;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public long getTipofolio() {
        return tipofolio;
    }

    public long getIdfolio() {
        return idfolio;
    }

    public String getClavefolio() {
        return (clavefolio == null) ? "" : clavefolio;
    }

    public String getDescripcion() {
        return (descripcion == null) ? "" : descripcion;
    }

}
