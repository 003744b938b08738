/*
 * Data holder for GenericModel code with two String fields whose getters never return null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Agencias_comision implements GenericModel {
    private String idoficina;
    private String agruparcon;

    public Agencias_comision () {    }

    /**
     * agruparcon stays null here, and getAgruparcon turns that into an empty string.
     */
    public Agencias_comision (String idoficina) {
        this();
        this.idoficina = idoficina;
    }

    public void setIdoficina (String idoficina) {
        this.idoficina = idoficina;
    }

    public void setAgruparcon (String agruparcon) {
        this.agruparcon = agruparcon;
    }

    public String getIdoficina () {
        if(idoficina==null)
            return "";

        return idoficina;
    }

    public String getAgruparcon () {
        // Applies the same null-to-empty rule as getIdoficina.
        if(agruparcon==null)
            return "";

        return agruparcon;
    }

}
