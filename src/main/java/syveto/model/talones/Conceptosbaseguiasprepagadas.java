/*
 * Mutable holder for an idconcepto and seven doubles, with one setter and getter per field and no
 * logic of its own.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Conceptosbaseguiasprepagadas implements GenericModel {
    private int idconcepto;
    /**
     * rangoinicialkg and rangofinalkg are stored independently. Nothing checks that the start is
     * below the end, and nothing here decides whether a bound is inclusive, so whether 10.0 falls
     * in 0.0..10.0 depends entirely on the caller.
     */
    private double rangoinicialkg;
    private double rangofinalkg;
    private double maniobra;
    private double entrega;
    private double seguro;
    private double seguroquimico;
    /**
     * All amounts default to 0.0 when only the id constructor is used, and a caller cannot tell
     * that from an explicit zero.
     */
    private double porcefletequimico;

    public Conceptosbaseguiasprepagadas() {
    }

    public Conceptosbaseguiasprepagadas(int idconcepto) {
        this();
        this.idconcepto = idconcepto;
    }

    public void setIdconcepto(int idconcepto) {
        this.idconcepto = idconcepto;
    }

    public void setRangoinicialkg(double rangoinicialkg) {
        this.rangoinicialkg = rangoinicialkg;
    }

    public void setRangofinalkg(double rangofinalkg) {
        this.rangofinalkg = rangofinalkg;
    }

    public void setManiobra(double maniobra) {
        this.maniobra = maniobra;
    }

    public void setEntrega(double entrega) {
        this.entrega = entrega;
    }

    public void setSeguro(double seguro) {
        this.seguro = seguro;
    }

    public void setSeguroquimico(double seguroquimico) {
        this.seguroquimico = seguroquimico;
    }

    public void setPorcefletequimico(double porcefletequimico) {
        this.porcefletequimico = porcefletequimico;
    }

    public int getIdconcepto() {
        return this.idconcepto;
    }

    public double getRangoinicialkg() {
        return this.rangoinicialkg;
    }

    public double getRangofinalkg() {
        return this.rangofinalkg;
    }

    public double getManiobra() {
        return this.maniobra;
    }

    public double getEntrega() {
        return this.entrega;
    }

    public double getSeguro() {
        return this.seguro;
    }

    public double getSeguroquimico() {
        return this.seguroquimico;
    }

    public double getPorcefletequimico() {
        return this.porcefletequimico;
    }
}
