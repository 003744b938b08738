/*
 * Pairs an int status id with a concepto text as a GenericModel. getConcepto returns "" instead of
 * null, so a record made with only the id, such as new Estatusincidencias(3), reads concepto as
 * "".
 */
package syveto.model.colgate;

import syveto.core.GenericModel;

public class Estatusincidencias implements GenericModel {
    // Campos
    private int idestatus;
    private String concepto;

    // Constructores
    public Estatusincidencias() {
    }

    public Estatusincidencias(int idestatus) {
        this();
        this.idestatus = idestatus;
    }

    // Setters
    public void setIdestatus(int idestatus) {
        this.idestatus = idestatus;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    // Getters
    public int getIdestatus() {
        return idestatus;
    }

    public String getConcepto() {
        if(this.concepto == null)
            return "";

        return concepto;
    }
}
