/*
 * Holds one record with the same unit fields as Estatusunidad, but without its own int key and
 * without the String copies of the period. noeconomico is the only value the one-argument
 * constructor takes. Setters store values unchanged, and the three String getters (observaciones,
 * noeconomico, idoficinaviaje) return "" in place of null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Estatusunidad_actual implements GenericModel {

    private int idunidad;
    private int idtipounidad;
    private int idestatus;
    private Date fechahoraini;
    private Date fechahorafin;
    private int idorigen;
    private int iddestino;
    private String observaciones;
    private long consecutivo;
    private Date fechahoracaptura;
    private int idpersonal;
    private String noeconomico;
    private int esautomatico;
    private int idviaje;
    private String idoficinaviaje;
    private int estatus;

    public Estatusunidad_actual() {
    }

    /**
     * Takes noeconomico instead of an int key, because this class has no key field. Every int and
     * the long start at 0, and the Dates start as null.
     */
    public Estatusunidad_actual(String noeconomico) {
        this();
        this.noeconomico = noeconomico;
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
     * No check is made against fechahoraini, and null is accepted.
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

    /**
     * A long, so values past the int range are kept intact.
     */
    public void setConsecutivo(long consecutivo) {
        this.consecutivo = consecutivo;
    }

    public void setFechahoracaptura(Date fechahoracaptura) {
        this.fechahoracaptura = fechahoracaptura;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Replaces the value given to the constructor. Passing null makes getNoeconomico return "".
     */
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
        // Yields "" if the object was built with null or with the no-arg constructor, so callers
        // always get a String.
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
        // A null trip office id is returned as "".
        if(idoficinaviaje == null) return "";
        return idoficinaviaje;
    }

    public int getEstatus() {
        return estatus;
    }
}
