/*
 * Holds one link between a tramo and a geocerca: idtramo, idgeocerca, an idtipogeocerca int, a
 * consecutivogeocerca int, and idpersonal, fechahoramod and activo. Every field except the Date is
 * a primitive, so no getter masks null and unset numbers read 0.
 */
package syveto.model.georeferencias;

import syveto.core.GenericModel;

public class Tramogeocerca implements GenericModel{

    private long idtramogeocerca;
    private long idtramo;
    /**
     * idtipogeocerca is stored here as well as in Geocerca; the two are independent values, and
     * nothing in either class keeps them equal.
     */
    private int idtipogeocerca;
    private long idgeocerca;
    private int idpersonal;
    private java.util.Date fechahoramod;
    private int activo;
    /**
     * consecutivogeocerca is stored unchecked; neither uniqueness within an idtramo nor a starting
     * value is enforced.
     */
    private int consecutivogeocerca;

    public Tramogeocerca() {
    }

    /**
     * Only the key is filled in; idtramo and idgeocerca stay 0 until their setters are called.
     */
    public Tramogeocerca(long idtramogeocerca) {
        this();
        this.idtramogeocerca = idtramogeocerca;
    }


    public void setIdtramogeocerca(long idtramogeocerca) {
        this.idtramogeocerca = idtramogeocerca;
    }

    public void setIdtramo(long idtramo) {
        this.idtramo = idtramo;
    }

    public void setIdtipogeocerca(int idtipogeocerca) {
        this.idtipogeocerca = idtipogeocerca;
    }

    public void setIdgeocerca(long idgeocerca) {
        this.idgeocerca = idgeocerca;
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

    public void setConsecutivogeocerca(int consecutivogeocerca) {
        this.consecutivogeocerca = consecutivogeocerca;
    }

    public long getIdtramogeocerca() {
        return this.idtramogeocerca;
    }

    public long getIdtramo() {
        return this.idtramo;
    }

    public int getIdtipogeocerca() {
        return this.idtipogeocerca;
    }

    public long getIdgeocerca() {
        return this.idgeocerca;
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

    public int getConsecutivogeocerca() {
        return this.consecutivogeocerca;
    }

}
