/*
 * Stores a long incidencia key, two text fields, an int codigorechazo and four Date fields as a
 * GenericModel, each behind a plain setter and getter with no checks. Only foliosac and
 * ordenrechazo have null handling; they read back as an empty string. The dates read null, and
 * codigorechazo reads 0, until they are set.
 */
package syveto.model.colgate;

import syveto.core.GenericModel;

import java.util.Date;

public class Incidenciasac implements GenericModel {
    // Campos
    private long incidencia;
    private java.util.Date fechaenvio;
    private java.util.Date fecharespuesta;
    private String foliosac;
    private java.util.Date fechafolio;
    private String ordenrechazo;
    /**
     * Kept as an int, unlike ordenrechazo, which is a String. A code of 0 cannot be told apart
     * from one that was never set.
     */
    private int codigorechazo;
    private java.util.Date fechaorden;

    // Constructores
    public Incidenciasac() {
    }

    /**
     * Sets only incidencia after the empty constructor runs, so all four dates start as null and
     * both text fields read as "".
     */
    public Incidenciasac(long incidencia) {
        this();
        this.incidencia = incidencia;
    }

    // Setters
    public void setIncidencia(long incidencia) {
        this.incidencia = incidencia;
    }

    public void setFechaenvio(Date fechaenvio) {
        this.fechaenvio = fechaenvio;
    }

    public void setFecharespuesta(Date fecharespuesta) {
        this.fecharespuesta = fecharespuesta;
    }

    public void setFoliosac(String foliosac) {
        this.foliosac = foliosac;
    }

    public void setFechafolio(Date fechafolio) {
        this.fechafolio = fechafolio;
    }

    public void setOrdenrechazo(String ordenrechazo) {
        this.ordenrechazo = ordenrechazo;
    }

    public void setCodigorechazo(int codigorechazo) {
        this.codigorechazo = codigorechazo;
    }

    public void setFechaorden(Date fechaorden) {
        this.fechaorden = fechaorden;
    }

    // Getters
    public long getIncidencia() {
        return incidencia;
    }

    public Date getFechaenvio() {
        return fechaenvio;
    }

    public Date getFecharespuesta() {
        return fecharespuesta;
    }

    public String getFoliosac() {
        if(this.foliosac == null)
            return "";

        return foliosac;
    }

    public Date getFechafolio() {
        return fechafolio;
    }

    public String getOrdenrechazo() {
        if(this.ordenrechazo == null)
            return "";

        return ordenrechazo;
    }

    public int getCodigorechazo() {
        return codigorechazo;
    }

    public Date getFechaorden() {
        return fechaorden;
    }
}
