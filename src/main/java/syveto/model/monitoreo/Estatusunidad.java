/*
 * Holds one record keyed by an int idestatusunidad. It has int ids for the unit, its type, the
 * status, origin, destination and trip, a long consecutivo, and a start/end period stored twice:
 * once as Date objects and once as Strings. Getters return what was stored. Three String getters
 * (observaciones, noeconomico, idoficinaviaje) turn null into "", but the two String period
 * getters do not.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Estatusunidad implements GenericModel {

    private int idestatusunidad;
    private int idunidad;
    private int idtipounidad;
    private int idestatus;
    /**
     * The Date form of the period. Nothing here checks that fechahorafin comes after fechahoraini,
     * and either one may be null.
     */
    private Date fechahoraini;
    private Date fechahorafin;

    /**
     * The String form of the period is kept apart from the Date fields. Setting one form never
     * changes the other, so the two can disagree.
     */
    private String fechahorainicio;
    private String fechahorafinn;

    private int idorigen;
    private int iddestino;
    private String observaciones;
    /**
     * A long rather than an int, so it can hold values above 2147483647 without overflow.
     */
    private long consecutivo;
    private Date fechahoracaptura;
    private int idpersonal;
    private String noeconomico;
    /**
     * esautomatico and estatus are ints that accept any value. Each reads 0 until it is set.
     */
    private int esautomatico;
    private int idviaje;
    /**
     * The trip's office id is a String, while idviaje is an int.
     */
    private String idoficinaviaje;
    private int estatus;

    public Estatusunidad() {
    }

    /**
     * Runs the no-arg constructor and then sets the key. Every other int and the long start at 0,
     * the Dates are null, and the String period fields are null.
     */
    public Estatusunidad(int idestatusunidad) {
        this();
        this.idestatusunidad = idestatusunidad;
    }

    public void setIdestatusunidad(int idestatusunidad) {
        this.idestatusunidad = idestatusunidad;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public void setIdestatus(int idestatus) {
        this.idestatus = idestatus;
    }

    public void setFechahoraini(Date fechahoraini) {
        this.fechahoraini = fechahoraini;
    }

    /**
     * Takes any Date, or null, without comparing it to fechahoraini.
     */
    public void setFechahorafin(Date fechahorafin) {
        this.fechahorafin = fechahorafin;
    }

    public void setIdorigen(int idorigen) {
        this.idorigen = idorigen;
    }

    public void setIddestino(int iddestino) {
        this.iddestino = iddestino;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setConsecutivo(long consecutivo) {
        this.consecutivo = consecutivo;
    }

    public void setFechahoracaptura(Date fechahoracaptura) {
        this.fechahoracaptura = fechahoracaptura;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setEsautomatico(int esautomatico) {
        this.esautomatico = esautomatico;
    }

    public void setIdviaje(int idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public int getIdestatusunidad() {
        return idestatusunidad;
    }

    public int getIdunidad() {
        return idunidad;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }

    public int getIdestatus() {
        return idestatus;
    }

    public Date getFechahoraini() {
        return fechahoraini;
    }

    public Date getFechahorafin() {
        return fechahorafin;
    }

    public int getIdorigen() {
        return idorigen;
    }

    public int getIddestino() {
        return iddestino;
    }

    public String getObservaciones() {
        // Returns "" for an unset or null value. getNoeconomico and getIdoficinaviaje do the same.
        if(observaciones == null) return "";
        return observaciones;
    }

    public long getConsecutivo() {
        return consecutivo;
    }

    public Date getFechahoracaptura() {
        return fechahoracaptura;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public String getNoeconomico() {
        if(noeconomico == null) return "";
        return noeconomico;
    }

    public int getEsautomatico() {
        return esautomatico;
    }

    public int getIdviaje() {
        return idviaje;
    }

    public String getIdoficinaviaje() {
        if(idoficinaviaje == null) return "";
        return idoficinaviaje;
    }

    public int getEstatus() {
        return estatus;
    }

    /**
     * Unlike the other String getters, this returns the stored field directly, so it yields null
     * when the field was never set.
     */
    public String getFechahorafinn() {
        return fechahorafinn;
    }

    public void setFechahorafinn(String fechahorafinn) {
        this.fechahorafinn = fechahorafinn;
    }

    /**
     * Also has no null guard. A new Estatusunidad(1) returns null here and from getFechahorafinn.
     */
    public String getFechahorainicio() {
        return fechahorainicio;
    }

    public void setFechahorainicio(String fechahorainicio) {
        this.fechahorainicio = fechahorainicio;
    }

}
