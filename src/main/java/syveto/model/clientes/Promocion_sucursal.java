/*
 * Links a promotion id to an office id held as a String. getIdoficina returns "" in place of null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Promocion_sucursal implements GenericModel {

    private int idpromocion;
    /**
     * Kept as text rather than a number, so the value is stored exactly as passed.
     */
    private String idoficina;

    public Promocion_sucursal() {
    }

    public Promocion_sucursal(int idpromocion, String idoficina) {
        this();
        this.idpromocion = idpromocion;
        this.idoficina = idoficina;
    }

    public void setIdpromocion(int idpromocion) {
        this.idpromocion = idpromocion;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public int getIdpromocion() {
        return idpromocion;
    }

    public String getIdoficina() {
        // A null idoficina reads as "", so an object built with the no-argument constructor never
        // yields null here.
        if (this.idoficina == null) {
            return "";
        }
        return idoficina;
    }

}
