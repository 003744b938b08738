/*
 * Ties a long incidencia key to three Date fields (enviodoctos, respuesta, citadescarga) in a
 * GenericModel, with one setter and one getter per field. No getter substitutes a default, so
 * every date reads null until it is set. The key reads 0 when the no-argument constructor is used
 * and setIncidencia is never called.
 */
package syveto.model.colgate;

import syveto.core.GenericModel;

import java.util.Date;

public class Incidenciadictamen implements GenericModel {
    // Campos
    private long incidencia;
    private java.util.Date enviodoctos;
    private java.util.Date respuesta;
    private java.util.Date citadescarga;

    // Constructores
    public Incidenciadictamen() {
    }

    public Incidenciadictamen(long incidencia) {
        this();
        this.incidencia = incidencia;
    }

    // Setters
    public void setIncidencia(long incidencia) {
        this.incidencia = incidencia;
    }

    public void setEnviodoctos(Date enviodoctos) {
        this.enviodoctos = enviodoctos;
    }

    public void setRespuesta(Date respuesta) {
        this.respuesta = respuesta;
    }

    public void setCitadescarga(Date citadescarga) {
        this.citadescarga = citadescarga;
    }

    // Getters
    public long getIncidencia() {
        return incidencia;
    }

    public Date getEnviodoctos() {
        return enviodoctos;
    }

    public Date getRespuesta() {
        return respuesta;
    }

    public Date getCitadescarga() {
        return citadescarga;
    }
}
