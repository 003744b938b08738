/*
 * Holds one logterminaviajes entry as a mutable GenericModel bean. It is created empty or with
 * idviaje and idoficina set, and the remaining fields are filled through setters, which store
 * their arguments without checks. getIdoficina, getIdoficinasolicita and getObservaciones map null
 * to "". Until set, the numeric getters return 0 and getFechamod and getHoramod return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa la entidad logterminaviajes.
 */
public class Logterminaviajes implements GenericModel {

    private long idviaje;
    private String idoficina;
    private String idoficinasolicita;
    private int tipoincidencia;
    private int tipoimporte;
    /**
     * importe is a double, so amounts are kept in binary floating point: a value such as 0.1 is
     * stored only approximately, and adding several importes can differ from the exact decimal sum
     * in the last digits.
     */
    private double importe;
    private String observaciones;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Logterminaviajes() {
    }

    /**
     * Sets only idviaje and idoficina. A null idoficina is kept as null and read back as "" by
     * getIdoficina.
     */
    public Logterminaviajes(long idviaje, String idoficina) {
        this();
        this.idviaje = idviaje;
        this.idoficina = idoficina;
    }

    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }
    public void setIdoficinasolicita(String idoficinasolicita) {
        this.idoficinasolicita = idoficinasolicita;
    }
    public void setTipoincidencia(int tipoincidencia) {
        this.tipoincidencia = tipoincidencia;
    }
    public void setTipoimporte(int tipoimporte) {
        this.tipoimporte = tipoimporte;
    }
    public void setImporte(double importe) {
        this.importe = importe;
    }
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public long getIdviaje() {
        return idviaje;
    }
    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        }
        return this.idoficina;
    }
    public String getIdoficinasolicita() {
        if (idoficinasolicita == null) {
            return "";
        }
        return this.idoficinasolicita;
    }
    public int getTipoincidencia() {
        return tipoincidencia;
    }
    public int getTipoimporte() {
        return tipoimporte;
    }
    /**
     * Returns the double exactly as stored, with no rounding. An importe that was never set reads
     * as 0.0.
     */
    public double getImporte() {
        return importe;
    }
    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        }
        return this.observaciones;
    }
    public int getIdpersonal() {
        return idpersonal;
    }
    public Date getFechamod() {
        return fechamod;
    }
    public Date getHoramod() {
        return horamod;
    }
}
