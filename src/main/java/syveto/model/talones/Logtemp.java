/*
 * Represents one logtemp entry as a mutable bean implementing GenericModel, keyed in its
 * constructor by idlog and cla_talon. instruccion, fecha, hora and oficinadestino are filled
 * through setters. The three String getters return "" for null, and the Date getters return the
 * stored objects unchanged.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa la entidad logtemp.
 */
public class Logtemp implements GenericModel {

    /**
     * idlog is a long, so the constructor, setter and getter all carry values beyond the int range
     * without narrowing.
     */
    private long idlog;
    private String cla_talon;
    private String instruccion;
    private Date fecha;
    private Date hora;
    private String oficinadestino;

    public Logtemp() {
    }

    public Logtemp(long idlog, String cla_talon) {
        this();
        this.idlog = idlog;
        this.cla_talon = cla_talon;
    }

    public void setIdlog(long idlog) {
        this.idlog = idlog;
    }
    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }
    public void setInstruccion(String instruccion) {
        this.instruccion = instruccion;
    }
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }
    public void setHora(Date hora) {
        this.hora = hora;
    }
    public void setOficinadestino(String oficinadestino) {
        this.oficinadestino = oficinadestino;
    }

    public long getIdlog() {
        return idlog;
    }
    public String getCla_talon() {
        if (cla_talon == null) {
            return "";
        }
        return this.cla_talon;
    }
    public String getInstruccion() {
        if (instruccion == null) {
            return "";
        }
        return this.instruccion;
    }
    public Date getFecha() {
        return fecha;
    }
    public Date getHora() {
        return hora;
    }
    /**
     * Returns "" when oficinadestino was never set, so callers see an empty value and an unset one
     * as the same thing.
     */
    public String getOficinadestino() {
        if (oficinadestino == null) {
            return "";
        }
        return this.oficinadestino;
    }
}
