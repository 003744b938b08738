/*
 * Holds two String keys, no_guia and cla_talon, and two double amounts, ajusteprevio and
 * importeajustado. Nothing here computes one amount from the other.
 */
package syveto.serveroficina.model.talones;

import syveto.core.GenericModel;

public class Ajusteporguias implements GenericModel {

    private String no_guia;
    private String cla_talon;
    private double ajusteprevio;
    private double importeajustado;

    public Ajusteporguias() {
    }

    /**
     * Sets only cla_talon, so no_guia reads as "" and both amounts as 0.0 until they are set.
     */
    public Ajusteporguias(String cla_talon) {
        this();
        this.cla_talon = cla_talon;
    }

    public void setNo_guia(String no_guia) {
        this.no_guia = no_guia;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setAjusteprevio(double ajusteprevio) {
        this.ajusteprevio = ajusteprevio;
    }

    public void setImporteajustado(double importeajustado) {
        this.importeajustado = importeajustado;
    }

    public String getNo_guia() {
        return ((no_guia == null) ? "" : no_guia);
    }

    public String getCla_talon() {
        return ((cla_talon == null) ? "" : cla_talon);
    }

    public double getAjusteprevio() {
        return ajusteprevio;
    }

    /**
     * Returns the value last set, with no rounding; as a double it can carry binary fraction error
     * in sums.
     */
    public double getImporteajustado() {
        return importeajustado;
    }
}
