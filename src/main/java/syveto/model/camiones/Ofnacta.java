/*
 * Holds one ofnacta row of three strings. The two-argument constructor sets idoficina and cuenta,
 * and idoficinanuevo stays null until setIdoficinanuevo is called.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

/**
 * Valor objeto de la tabla "ofnacta" de la DB.
 */
public class Ofnacta implements GenericModel {

    private String idoficina;
    private String cuenta;
    private String idoficinanuevo;

    public Ofnacta() {
    }

    public Ofnacta(String idoficina, String cuenta) {
        this();
        this.idoficina = idoficina;
        this.cuenta = cuenta;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public void setIdoficinanuevo(String idoficinanuevo) {
        this.idoficinanuevo = idoficinanuevo;
    }

    public String getIdoficina() {
        return this.idoficina == null ? "" : this.idoficina;
    }

    public String getCuenta() {
        return this.cuenta == null ? "" : this.cuenta;
    }

    public String getIdoficinanuevo() {
        // Each getter turns null into "", so a field not yet set reads as "": for example, new
        // Ofnacta("A", "1").getIdoficinanuevo() returns "".
        return this.idoficinanuevo == null ? "" : this.idoficinanuevo;
    }

}
