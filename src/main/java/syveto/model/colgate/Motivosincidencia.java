/*
 * Pairs an int idmotivo with a concepto text as a GenericModel. A record created with new
 * Motivosincidencia(2) and no call to setConcepto reads concepto as "" rather than null.
 */
package syveto.model.colgate;

import syveto.core.GenericModel;

public class Motivosincidencia implements GenericModel {
    // Campos
    private int idmotivo;
    private String concepto;

    // Constructores
    public Motivosincidencia() {
    }

    public Motivosincidencia(int idmotivo) {
        this();
        this.idmotivo = idmotivo;
    }

    // Setters
    public void setIdmotivo(int idmotivo) {
        this.idmotivo = idmotivo;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    // Getters
    public int getIdmotivo() {
        return idmotivo;
    }

    public String getConcepto() {
        if(this.concepto == null)
            return "";

        return concepto;
    }
}
