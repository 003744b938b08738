/*
 * Mutable data holder for one record keyed by idantidoping. Each private field is written through
 * its setter and read back through its getter, with no checks, derived values or links between
 * fields, so the setters may be called in any order. The only logic is in getObservaciones, which
 * turns a missing value into an empty string. Every other getter returns exactly what was last
 * stored, or the Java default.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Antidopingrh  implements GenericModel {

    /**
     * Key of the record; it stays 0 unless it is set through the one-argument constructor or
     * setIdantidoping.
     */
    private int idantidoping;
    private int idpersonal;
    private int estatus;
    private Date fechaelaboracion;
    private Date fechaproximo;
    /**
     * The four substance fields are plain ints with no range check, so any value a caller stores,
     * including the default 0, comes back unchanged.
     */
    private int marihuana;
    private int cocaina;
    private int alcohol;
    private int anfetaminas;
    /**
     * tensionarterialsisto and tensionarterialdiast are stored independently and are never
     * compared or checked against each other.
     */
    private int tensionarterialsisto;
    private int tensionarterialdiast;
    /**
     * freccardiaca is the only non-integer measurement field; as a double it keeps fractional
     * values such as 72.5.
     */
    private double freccardiaca;
    private String observaciones;
    private int idpersonalcaptura;
    /**
     * hora is a separate Date from fechaelaboracion, and nothing here combines or synchronises the
     * two.
     */
    private Date hora;
    public Antidopingrh() {
    }

/**
 * Calls the empty constructor first, then sets only the key; every other field keeps its default,
 * which is 0, or null for Date and String.
 */
public Antidopingrh(int idantidoping) {
  this();
  this.idantidoping = idantidoping;
}

    public void setIdantidoping(int idantidoping) {
        this.idantidoping = idantidoping;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    /**
     * Stores the caller's Date object itself, not a copy, so mutating that object later with
     * setTime also changes this record.
     */
    public void setFechaelaboracion(Date fechaelaboracion) {
        this.fechaelaboracion = fechaelaboracion;
    }

    public void setFechaproximo(Date fechaproximo) {
        this.fechaproximo = fechaproximo;
    }

    public void setMarihuana(int marihuana) {
        this.marihuana = marihuana;
    }

    public void setCocaina(int cocaina) {
        this.cocaina = cocaina;
    }

    public void setAlcohol(int alcohol) {
        this.alcohol = alcohol;
    }

    public void setAnfetaminas(int anfetaminas) {
        this.anfetaminas = anfetaminas;
    }

    public void setTensionarterialsisto(int tensionarterialsisto) {
        this.tensionarterialsisto = tensionarterialsisto;
    }

    public void setTensionarterialdiast(int tensionarterialdiast) {
        this.tensionarterialdiast = tensionarterialdiast;
    }

    public void setFreccardiaca(double freccardiaca) {
        this.freccardiaca = freccardiaca;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setIdpersonalcaptura(int idpersonalcaptura) {
        this.idpersonalcaptura = idpersonalcaptura;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public int getIdantidoping() {
        return idantidoping;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechaelaboracion() {
        return fechaelaboracion;
    }

    public Date getFechaproximo() {
        return fechaproximo;
    }

    public int getMarihuana() {
        return marihuana;
    }

    public int getCocaina() {
        return cocaina;
    }

    public int getAlcohol() {
        return alcohol;
    }

    public int getAnfetaminas() {
        return anfetaminas;
    }

    public int getTensionarterialsisto() {
        return tensionarterialsisto;
    }

    public int getTensionarterialdiast() {
        return tensionarterialdiast;
    }

    public double getFreccardiaca() {
        return freccardiaca;
    }

    /**
     * The null-to-empty mapping lets callers concatenate the result or call length() on it without
     * a null check; setObservaciones(null) and never setting the field both read back as "".
     */
    public String getObservaciones() {
        if(observaciones == null)
            return "";
        return observaciones;
    }

    public int getIdpersonalcaptura() {
        return idpersonalcaptura;
    }

    /**
     * Unlike getObservaciones, the Date getters return null when the field was never set.
     */
    public Date getHora() {
        return hora;
    }
}
