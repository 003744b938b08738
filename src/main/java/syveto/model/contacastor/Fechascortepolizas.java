/*
 * Holds tipo, descripcion, dia and status as a plain bean with no validation, so dia accepts any
 * int, including 0 or negatives.
 */
package syveto.model.contacastor;

import syveto.core.GenericModel;

public class Fechascortepolizas implements GenericModel {

    private int tipo;
    private String descripcion;
    private int dia;
    private int status;

    public Fechascortepolizas() {

    }

    public Fechascortepolizas(int tipo) {
        this();
        this.tipo = tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTipo() {
        return tipo;
    }

    /**
     * A null descripcion, which is the state after either constructor, is returned as "" rather
     * than null.
     */
    public String getDescripcion() {
        return (descripcion == null) ? "" : descripcion;
    }

    public int getDia() {
        return dia;
    }

    public int getStatus() {
        return status;
    }

}
