/*
 * Holds one point of a tramo: the idtramo link, a consecutivo, latitud and longitud doubles, gap
 * and velocidadpromedio as ints, and idpersonal, fechahoramod and estatus. No field is a String,
 * so no getter masks null, and only getFechahoramod can return null.
 */
package syveto.model.georeferencias;

import syveto.core.GenericModel;

public class Puntotramo implements GenericModel{

    private long idpuntotramo;
    private long idtramo;
    /**
     * consecutivo is stored as given; nothing here checks that it is unique within an idtramo or
     * that the numbers have no holes.
     */
    private int consecutivo;
    private double latitud;
    private double longitud;
    private int gap;
    /**
     * velocidadpromedio is an int, unlike the String velocidadtramo in Puntocambiodestino, so no
     * parsing is needed to use it.
     */
    private int velocidadpromedio;
    private java.util.Date fechahoramod;
    private int idpersonal;
    private int estatus;

    public Puntotramo() {
    }

    /**
     * Only the key is filled in; idtramo stays 0 until set, so a new point is unlinked.
     */
    public Puntotramo(long idpuntotramo) {
        this();
        this.idpuntotramo = idpuntotramo;
    }

    public void setIdpuntotramo(long idpuntotramo) {
        this.idpuntotramo = idpuntotramo;
    }

    public void setIdtramo(long idtramo) {
        this.idtramo = idtramo;
    }

    public void setConsecutivo(int consecutivo) {
        this.consecutivo = consecutivo;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setVelocidadpromedio(int velocidadpromedio) {
        this.velocidadpromedio = velocidadpromedio;
    }

    public void setFechahoramod(java.util.Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public long getIdpuntotramo() {
        return this.idpuntotramo;
    }

    public long getIdtramo() {
        return this.idtramo;
    }

    public int getConsecutivo() {
        return this.consecutivo;
    }

    public double getLatitud() {
        return this.latitud;
    }

    public double getLongitud() {
        return this.longitud;
    }

    public int getGap() {
        return this.gap;
    }

    public int getVelocidadpromedio() {
        return this.velocidadpromedio;
    }

    public java.util.Date getFechahoramod() {
        return this.fechahoramod;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public int getEstatus() {
        return this.estatus;
    }
}
