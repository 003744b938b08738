/*
 * Holds one operadores_deudores row whose constructor takes idoperador. It also stores two double
 * balances, the fechaultimoabono date and observaciones text, and every field except idoperador
 * keeps its default until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Valor objeto de la tabla "operadores_deudores" de la DB.
 */
public class Operadores_deudores implements GenericModel {

    private int idoperador;
    private double saldoinicial;
    private double saldofinal;
    private Date fechaultimoabono;
    private String observaciones;

    public Operadores_deudores() {
    }

    public Operadores_deudores(int idoperador) {
        this();
        this.idoperador = idoperador;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    /**
     * The setters accept any value and nothing here links saldoinicial to saldofinal or rejects
     * negatives, so any relation between the two balances is up to the caller.
     */
    public void setSaldoinicial(double saldoinicial) {
        this.saldoinicial = saldoinicial;
    }

    public void setSaldofinal(double saldofinal) {
        this.saldofinal = saldofinal;
    }

    public void setFechaultimoabono(Date fechaultimoabono) {
        this.fechaultimoabono = fechaultimoabono;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public int getIdoperador() {
        return this.idoperador;
    }

    public double getSaldoinicial() {
        return this.saldoinicial;
    }

    public double getSaldofinal() {
        return this.saldofinal;
    }

    public Date getFechaultimoabono() {
        return this.fechaultimoabono;
    }

    public String getObservaciones() {
        // Null observaciones come back as "", while fechaultimoabono has no such guard and may be
        // null.
        return this.observaciones == null ? "" : this.observaciones;
    }

}
