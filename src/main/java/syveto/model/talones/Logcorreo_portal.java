/*
 * Represents one logcorreo_portal entry as a mutable bean implementing GenericModel. It is created
 * empty, or with cla_talon, fecha and hora already set. The four String getters (cla_talon,
 * cliente, correo, observaciones) each return "" in place of null. getFecha and getHora return the
 * stored Date objects as they are, null included.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa la entidad logcorreo_portal.
 */
public class Logcorreo_portal implements GenericModel {

    private String cla_talon;
    private String cliente;
    private String correo;
    private String observaciones;
    /**
     * fecha and hora are separate Date fields that nothing here combines or keeps consistent, so
     * each one is set and read on its own.
     */
    private Date fecha;
    private Date hora;

    public Logcorreo_portal() {
    }

    public Logcorreo_portal(String cla_talon, Date fecha, Date hora) {
        this();
        this.cla_talon = cla_talon;
        this.fecha = fecha;
        this.hora = hora;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }
    public void setCliente(String cliente) {
        this.cliente = cliente;
    }
    public void setCorreo(String correo) {
        this.correo = correo;
    }
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }
    public void setHora(Date hora) {
        this.hora = hora;
    }

    public String getCla_talon() {
        if (cla_talon == null) {
            return "";
        }
        return this.cla_talon;
    }
    public String getCliente() {
        if (cliente == null) {
            return "";
        }
        return this.cliente;
    }
    public String getCorreo() {
        if (correo == null) {
            return "";
        }
        return this.correo;
    }
    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        }
        return this.observaciones;
    }
    public Date getFecha() {
        return fecha;
    }
    public Date getHora() {
        return hora;
    }
}
