/*
 * Pairs an int anio with an int noconci in a mutable bean; the one-argument constructor sets only
 * anio, leaving noconci at 0 until setNoconci is called.
 */
package syveto.model.contacastor;

import syveto.core.GenericModel;

public class Conseconci implements GenericModel {

    private int anio;
    private int noconci;

    public Conseconci() {

    }

    public Conseconci(int anio) {
        this();
        this.anio = anio;
    }

    public void setAnio(int anio) {
        this.anio = anio;
    }

    public void setNoconci(int noconci) {
        this.noconci = noconci;
    }

    public int getAnio() {
        return anio;
    }

    public int getNoconci() {
        return noconci;
    }

}
