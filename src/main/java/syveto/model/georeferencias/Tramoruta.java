/*
 * Holds one link between a tramo and a ruta: a long idtramo, an int idruta, an int
 * consecutivoruta, and idpersonal, fechahoramod and activo. All fields except the Date are
 * primitives, so unset values read 0.
 */
package syveto.model.georeferencias;

import syveto.core.GenericModel;

public class Tramoruta implements GenericModel{
    private long idtramoruta;
    private long idtramo;
    /**
     * idruta is an int while idtramo is a long, so a caller holding a long route id has to narrow
     * it before calling setIdruta.
     */
    private int idruta;
    private int idpersonal;
    private java.util.Date fechahoramod;
    private int activo;
    private int consecutivoruta;

    public Tramoruta() {
    }

    /**
     * Only idtramoruta is filled in; idtramo, idruta and consecutivoruta stay 0 until set.
     */
    public Tramoruta(long idtramoruta) {
        this();
        this.idtramoruta = idtramoruta;
    }

    public void setIdtramoruta(long idtramoruta) {
        this.idtramoruta = idtramoruta;
    }

    public void setIdtramo(long idtramo) {
        this.idtramo = idtramo;
    }

    public void setIdruta(int idruta) {
        this.idruta = idruta;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechahoramod(java.util.Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public void setActivo(int activo) {
        this.activo = activo;
    }

    public void setConsecutivoruta(int consecutivoruta) {
        this.consecutivoruta = consecutivoruta;
    }

    public long getIdtramoruta() {
        return this.idtramoruta;
    }

    public long getIdtramo() {
        return this.idtramo;
    }

    public int getIdruta() {
        return this.idruta;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public java.util.Date getFechahoramod() {
        return this.fechahoramod;
    }

    public int getActivo() {
        return this.activo;
    }

    public int getConsecutivoruta() {
        return this.consecutivoruta;
    }

}
