/*
 * Holds one record of the foliospagotarjeta table: idfolio, a numeroserie String, an int folio and
 * tipofolio, read and written through accessors with no checks.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Modelos para la clase de base de datos foliospagotarjeta
 */
public class Foliospagotarjeta implements GenericModel {

    private int idfolio;
    private String numeroserie;
    /**
     * folio is an int, unlike the String nofolio of Folios, so leading zeros are not kept.
     */
    private int folio;
    private int tipofolio;

    public Foliospagotarjeta() {
    }

    /**
     * Sets only idfolio; getNumeroserie then returns "", and folio and tipofolio read 0 until set.
     */
    public Foliospagotarjeta(int idfolio) {
        this();
        this.idfolio = idfolio;
    }

    public void setIdfolio(int idfolio) {
        this.idfolio = idfolio;
    }

    public void setNumeroserie(String numeroserie) {
        this.numeroserie = numeroserie;
    }

    public void setFolio(int folio) {
        this.folio = folio;
    }

    public void setTipofolio(int tipofolio) {
        this.tipofolio = tipofolio;
    }

    public int getIdfolio() {
        return idfolio;
    }

    public String getNumeroserie() {
        if (numeroserie == null) {
            return "";
        }
        return numeroserie;
    }

    public int getFolio() {
        return folio;
    }

    public int getTipofolio() {
        return tipofolio;
    }

}
