/*
 * Holds one record of the foliosmaniobras table with idoficina, tipomaniobra, consecutivo and
 * anio. Each field has a setter and a getter that only assign or return it, except that
 * getIdoficina returns "" for null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Modelos para la clase de base de datos foliosmaniobras
 */
public class Foliosmaniobras implements GenericModel {

    private String idoficina;
    private int tipomaniobra;
    private int consecutivo;
    private int anio;

    public Foliosmaniobras() {
    }

    /**
     * Sets idoficina and tipomaniobra; consecutivo and anio read 0 until set, and nothing here
     * advances consecutivo.
     */
    public Foliosmaniobras(String idoficina, int tipomaniobra) {
        this();
        this.idoficina = idoficina;
        this.tipomaniobra = tipomaniobra;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setTipomaniobra(int tipomaniobra) {
        this.tipomaniobra = tipomaniobra;
    }

    public void setConsecutivo(int consecutivo) {
        this.consecutivo = consecutivo;
    }

    public void setAnio(int anio) {
        this.anio = anio;
    }

    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        }
        return idoficina;
    }

    public int getTipomaniobra() {
        return tipomaniobra;
    }

    public int getConsecutivo() {
        return consecutivo;
    }

    public int getAnio() {
        return anio;
    }

}
