/*
 * Holds one record of the foliosguias table with setters and getters; both String getters return
 * "" for null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Modelos para la clase de base de datos foliosguias
 */
public class Foliosguias implements GenericModel {

    private int idfolio;
    /**
     * nofolio is kept as a String, so leading zeros or letters survive exactly as given.
     */
    private String nofolio;
    private String idoficina;
    private int tipo;

    public Foliosguias() {
    }

    /**
     * Sets idfolio and idoficina only; nofolio reads back as "" and tipo as 0 until their setters
     * are called.
     */
    public Foliosguias(int idfolio, String idoficina) {
        this();
        this.idfolio = idfolio;
        this.idoficina = idoficina;
    }

    public void setIdfolio(int idfolio) {
        this.idfolio = idfolio;
    }

    public void setNofolio(String nofolio) {
        this.nofolio = nofolio;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getIdfolio() {
        return idfolio;
    }

    public String getNofolio() {
        if (nofolio == null) {
            return "";
        }
        return nofolio;
    }

    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        }
        return idoficina;
    }

    public int getTipo() {
        return tipo;
    }

}
