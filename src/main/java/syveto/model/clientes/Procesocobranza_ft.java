/*
 * Holds one row identified by three ints (idfichatecnica, idactividad, idsubproceso), with a name,
 * an int ponderacion, an observation text, an int aplica_subprocesos, and who last changed it and
 * when. Setters store values with no checks. Only the two String getters change what they return:
 * they give "" instead of null, so callers can use the text without a null test.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Procesocobranza_ft implements GenericModel {

    private int idfichatecnica;
    private int idactividad;
    private int idsubproceso;
    private String nombre;
    private int ponderacion;
    private String observacion;
    /**
     * A plain int: nothing here limits it to particular values, so any number set is read back as
     * is.
     */
    private int aplica_subprocesos;
    private int idpersonalmod;
    private Date fechamod;
    private Date horamod;

    public Procesocobranza_ft() {
    }

    /**
     * Sets the three identifying ints only. ponderacion, aplica_subprocesos and idpersonalmod stay
     * 0, nombre and observacion stay null (read back as ""), and both Date fields stay null.
     */
    public Procesocobranza_ft(int idfichatecnica, int idactividad, int idsubproceso) {
        this();
        this.idfichatecnica = idfichatecnica;
        this.idactividad = idactividad;
        this.idsubproceso = idsubproceso;
    }

    public void setIdfichatecnica(int idfichatecnica) {
        this.idfichatecnica = idfichatecnica;
    }

    public void setIdactividad(int idactividad) {
        this.idactividad = idactividad;
    }

    public void setIdsubproceso(int idsubproceso) {
        this.idsubproceso = idsubproceso;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Accepts any int, including zero and negatives; no sum or limit across rows is checked here.
     */
    public void setPonderacion(int ponderacion) {
        this.ponderacion = ponderacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public void setAplica_subprocesos(int aplica_subprocesos) {
        this.aplica_subprocesos = aplica_subprocesos;
    }

    public void setIdpersonalmod(int idpersonalmod) {
        this.idpersonalmod = idpersonalmod;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getIdfichatecnica() {
        return idfichatecnica;
    }

    public int getIdactividad() {
        return idactividad;
    }

    public int getIdsubproceso() {
        return idsubproceso;
    }

    public String getNombre() {
        // A null or never-set nombre comes back as "", so through this getter a missing name
        // cannot be told apart from an empty one.
        if (this.nombre == null) {
            return "";
        }
        return nombre;
    }

    public int getPonderacion() {
        return ponderacion;
    }

    public String getObservacion() {
        // Applies the same null-to-"" rule as getNombre, so an absent observation reads as an
        // empty string.
        if (this.observacion == null) {
            return "";
        }
        return observacion;
    }

    public int getAplica_subprocesos() {
        return aplica_subprocesos;
    }

    public int getIdpersonalmod() {
        return idpersonalmod;
    }

    /**
     * Returns the stored Date reference itself, or null if it was never set.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

}
