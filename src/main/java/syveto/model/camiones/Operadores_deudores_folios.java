/*
 * Holds one operadores_deudores_folios row, and iddeudadetalle is the only field its one-argument
 * constructor sets. It repeats idoperador, the two balances, fechaultimoabono and observaciones
 * from Operadores_deudores, and adds clavefolio, idconcepto and fechacargo. Nothing in either
 * class keeps the shared fields in step.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Valor objeto de la tabla "operadores_deudores_folios" de la DB.
 */
public class Operadores_deudores_folios implements GenericModel {

    private int iddeudadetalle;
    /**
     * After new Operadores_deudores_folios(7), idoperador is 0, and only setIdoperador changes it.
     */
    private int idoperador;
    private String clavefolio;
    private int idconcepto;
    private Date fechacargo;
    private double saldoinicial;
    private double saldofinal;
    private Date fechaultimoabono;
    private String observaciones;

    public Operadores_deudores_folios() {
    }

    public Operadores_deudores_folios(int iddeudadetalle) {
        this();
        this.iddeudadetalle = iddeudadetalle;
    }

    public void setIddeudadetalle(int iddeudadetalle) {
        this.iddeudadetalle = iddeudadetalle;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setClavefolio(String clavefolio) {
        this.clavefolio = clavefolio;
    }

    public void setIdconcepto(int idconcepto) {
        this.idconcepto = idconcepto;
    }

    public void setFechacargo(Date fechacargo) {
        this.fechacargo = fechacargo;
    }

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

    public int getIddeudadetalle() {
        return this.iddeudadetalle;
    }

    public int getIdoperador() {
        return this.idoperador;
    }

    public String getClavefolio() {
        // clavefolio and observaciones are the two string fields, and both read back as "" when
        // null.
        return this.clavefolio == null ? "" : this.clavefolio;
    }

    public int getIdconcepto() {
        return this.idconcepto;
    }

    public Date getFechacargo() {
        // Both dates here, fechacargo and fechaultimoabono, are returned as stored and are null
        // until they are set.
        return this.fechacargo;
    }

    public double getSaldoinicial() {
        // Balances default to 0.0, so new Operadores_deudores_folios(7) reports 0.0 for both
        // saldoinicial and saldofinal.
        return this.saldoinicial;
    }

    public double getSaldofinal() {
        return this.saldofinal;
    }

    public Date getFechaultimoabono() {
        return this.fechaultimoabono;
    }

    public String getObservaciones() {
        return this.observaciones == null ? "" : this.observaciones;
    }

}
