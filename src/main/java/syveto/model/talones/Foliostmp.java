/*
 * Holds one record of the foliostmp table made of three Strings, cla_talon, idoficina and serie.
 * Each getter returns "" when its field is null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Modelos para la clase de base de datos foliostmp
 */
public class Foliostmp implements GenericModel {

    private String cla_talon;
    private String idoficina;
    private String serie;


    public Foliostmp() {
    }

    /**
     * Sets cla_talon and idoficina; serie stays null, which getSerie reports as "", until setSerie
     * is called.
     */
    public Foliostmp(String cla_talon, String idoficina) {
        this();
        this.cla_talon = cla_talon;
        this.idoficina = idoficina;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getCla_talon() {
        if (cla_talon == null) {
            return "";
        }
        return cla_talon;
    }

    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        }
        return idoficina;
    }

    public String getSerie() {
        if (serie == null) {
            return "";
        }
        return serie;
    }

}
