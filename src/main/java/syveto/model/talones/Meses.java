/*
 * Keeps an idmes together with a mes and anio pair, a personnel id, and fecha and hora Dates.
 * Unlike the other models here, its Date fields are named fecha and hora.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Meses implements GenericModel {

    private int idmes;
    private int mes;
    private int anio;
    private int idpersonal;
    private java.util.Date fecha;
    private java.util.Date hora;

    public Meses() {   }

    public Meses(int idmes) {
        this();
        this.idmes = idmes;
    }

    public void setIdmes(int idmes) {
        this.idmes = idmes;
    }

    /**
     * No range check is made, so setMes(13) or setMes(0) is stored as given. Callers must keep mes
     * and anio in whatever range they rely on.
     */
    public void setMes(int mes) {
        this.mes = mes;
    }

    public void setAnio(int anio) {
        this.anio = anio;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha(java.util.Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(java.util.Date hora) {
        this.hora = hora;
    }

    public int getIdmes() {
        return idmes;
    }

    public int getMes() {
        return mes;
    }

    public int getAnio() {
        return anio;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public java.util.Date getFecha() {
        return fecha;
    }

    public java.util.Date getHora() {
        return hora;
    }


}
