/*
 * Holds one point that belongs to a cambiodestino: the idcambiodestino link, a consecutivo,
 * latitud and longitud doubles, an int gap, and three estimates kept as Strings
 * (distanciaestimada, tiempoestimado, velocidadtramo), plus idpersonal, fechahoramod and estatus.
 * Its key field is called idpuntoruta rather than being named after the class, and the
 * one-argument constructor fills that field. Only the three String getters replace null with "".
 */
package syveto.model.georeferencias;

import syveto.core.GenericModel;

public class Puntocambiodestino implements GenericModel{

    /**
     * The key is named idpuntoruta; setIdpuntoruta and getIdpuntoruta are its accessors.
     */
    private long idpuntoruta;
    private long idcambiodestino;
    private int consecutivo;
    /**
     * Because this is kept as a String, nothing here parses it or checks its units; a caller that
     * needs a number must parse it and handle "" for an unset value.
     */
    private String distanciaestimada;
    private java.util.Date fechahoramod;
    /**
     * gap is a plain int with no range check, and it reads 0 until set.
     */
    private int gap;
    private int idpersonal;
    private double latitud;
    private double longitud;
    /**
     * tiempoestimado is also a String, so the same parsing and empty-value handling falls to the
     * caller.
     */
    private String tiempoestimado;
    /**
     * velocidadtramo is a String here, while Puntotramo keeps its speed value as an int.
     */
    private String velocidadtramo;
    private int estatus;

    public Puntocambiodestino() {
    }

    /**
     * Only idpuntoruta is filled in; idcambiodestino and consecutivo stay 0, so the point is not
     * linked to anything until those setters are called.
     */
    public Puntocambiodestino(long idpuntoruta) {
        this();
        this.idpuntoruta = idpuntoruta;
    }


    public void setIdpuntoruta(long idpuntoruta) {
        this.idpuntoruta = idpuntoruta;
    }

    public void setIdcambiodestino(long idcambiodestino) {
        this.idcambiodestino = idcambiodestino;
    }

    public void setConsecutivo(int consecutivo) {
        this.consecutivo = consecutivo;
    }

    public void setDistanciaestimada(String distanciaestimada) {
        this.distanciaestimada = distanciaestimada;
    }

    public void setFechahoramod(java.util.Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public void setTiempoestimado(String tiempoestimado) {
        this.tiempoestimado = tiempoestimado;
    }

    public void setVelocidadtramo(String velocidadtramo) {
        this.velocidadtramo = velocidadtramo;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public long getIdpuntoruta() {
        return this.idpuntoruta;
    }

    public long getIdcambiodestino() {
        return this.idcambiodestino;
    }

    public int getConsecutivo() {
        return this.consecutivo;
    }

    /**
     * A null distanciaestimada is returned as "", which a numeric parse would reject just as it
     * would reject null.
     */
    public String getDistanciaestimada() {
        if ( this.distanciaestimada == null){
            return "";
        }else{
            return this.distanciaestimada;
        }
    }

    public java.util.Date getFechahoramod() {
        return this.fechahoramod;
    }

    public int getGap() {
        return this.gap;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public double getLatitud() {
        return this.latitud;
    }

    public double getLongitud() {
        return this.longitud;
    }

    public String getTiempoestimado() {
        if ( this.tiempoestimado == null){
            return "";
        }else{
            return this.tiempoestimado;
        }
    }

    public String getVelocidadtramo() {
        if ( this.velocidadtramo == null){
            return "";
        }else{
            return this.velocidadtramo;
        }
    }

    public int getEstatus() {
        return this.estatus;
    }
}
