/*
 * Holds one Geocercaseguridad record: a centre point stored as doubles, an int radio, a nombre,
 * and idgeocercaseguridadpar, a long of the same type as the record's own key, so one record can
 * hold the id of another. Setters store values unchecked, and only getNombre masks null.
 */
package syveto.model.georeferencias;

import syveto.core.GenericModel;

public class Geocercaseguridad implements GenericModel{

    private long idgeocercaseguridad;
    private String nombre;
    /**
     * Nothing here checks that this id names an existing record, that it differs from
     * idgeocercaseguridad, or that two records point at each other; 0 is the unset value.
     */
    private long idgeocercaseguridadpar;
    private int idpersonal;
    private double latitud;
    private double longitud;
    private int radio;
    private java.util.Date fechahoramod;
    private int estatus;

    public Geocercaseguridad() {
    }

    /**
     * Only the key is filled in; idgeocercaseguridadpar, radio and the coordinates read 0 and
     * nombre reads "" until set.
     */
    public Geocercaseguridad(long idgeocercaseguridad) {
        this();
        this.idgeocercaseguridad = idgeocercaseguridad;
    }


    public void setIdgeocercaseguridad(long idgeocercaseguridad) {
        this.idgeocercaseguridad = idgeocercaseguridad;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setIdgeocercaseguridadpar(long idgeocercaseguridadpar) {
        this.idgeocercaseguridadpar = idgeocercaseguridadpar;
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

    public void setRadio(int radio) {
        this.radio = radio;
    }

    public void setFechahoramod(java.util.Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public long getIdgeocercaseguridad() {
        return this.idgeocercaseguridad;
    }

    /**
     * A null nombre is returned as "", so callers do not need a null check before using the name.
     */
    public String getNombre() {
        if ( this.nombre == null){
            return "";
        }else{
            return this.nombre;
        }
    }

    public long getIdgeocercaseguridadpar() {
        return this.idgeocercaseguridadpar;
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

    public int getRadio() {
        return this.radio;
    }

    public java.util.Date getFechahoramod() {
        return this.fechahoramod;
    }

    public int getEstatus() {
        return this.estatus;
    }
}
