/*
 * Holds one assignment record as a mutable bean implementing GenericModel. The record links a unit
 * and a trip with the trip's catalog entry, a trip date, status, a confirmation date, cancellation
 * and related-trip ids, office and staff ids, and a last-modification date and time. Callers fill
 * it through the setters in any order, and no setter checks or converts its argument. The String
 * getters turn a null field into "", so readers never see null text, while the Date getters return
 * the stored object itself, possibly null. Int fields left unset read as 0.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Asignacion_viajes_unidades implements GenericModel{

    private int idasignacion;
    private int idUnidad;
    private String noeconomico;
    private int idViaje;
    private Date fechaViaje;
    private int idcatalogo_viajes;
    private int estatus;
    private Date fechaConfirmacion;
    private int idCancelacion;
    private int idviaje_relacionado;
    private int tipoViaje;
    private String idOficina;
    private int idPersonal;
    private Date fechaMod;
    private Date horaMod;

    /**
     * Chains to the no-arg constructor first, then sets only the key; every other field keeps its
     * default, 0 for ints and null for Strings and Dates.
     */
    public Asignacion_viajes_unidades(int idasignacion) {
        this();
        this.idasignacion = idasignacion;
    }

    public Asignacion_viajes_unidades() {
    }

    public void setIdasignacion(int idasignacion) {
        this.idasignacion = idasignacion;
    }

    public void setIdUnidad(int idUnidad) {
        this.idUnidad = idUnidad;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setIdViaje(int idViaje) {
        this.idViaje = idViaje;
    }

    public void setFechaViaje(Date fechaViaje) {
        this.fechaViaje = fechaViaje;
    }

    public void setIdcatalogo_viajes(int idcatalogo_viajes) {
        this.idcatalogo_viajes = idcatalogo_viajes;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechaConfirmacion(Date fechaConfirmacion) {
        this.fechaConfirmacion = fechaConfirmacion;
    }

    public void setIdCancelacion(int idCancelacion) {
        this.idCancelacion = idCancelacion;
    }

    public void setIdviaje_relacionado(int idviaje_relacionado) {
        this.idviaje_relacionado = idviaje_relacionado;
    }

    public void setTipoViaje(int tipoViaje) {
        this.tipoViaje = tipoViaje;
    }

    public void setIdOficina(String idOficina) {
        this.idOficina = idOficina;
    }

    public void setIdPersonal(int idPersonal) {
        this.idPersonal = idPersonal;
    }

    public void setFechaMod(Date fechaMod) {
        this.fechaMod = fechaMod;
    }

    public void setHoraMod(Date horaMod) {
        this.horaMod = horaMod;
    }

    
    public int getIdasignacion() {
        return idasignacion;
    }

    public int getIdUnidad() {
        return idUnidad;
    }

    /**
     * Returns "" when no value was set, so a fresh instance yields "" here but null from
     * getFechaViaje.
     */
    public String getNoeconomico() {
        return (noeconomico==null)?"":noeconomico;
    }

    public int getIdViaje() {
        return idViaje;
    }

    /**
     * Returns the same Date instance held by the field, so changing it through the returned
     * reference changes this record as well.
     */
    public Date getFechaViaje() {
        return fechaViaje;
    }

    public int getIdcatalogo_viajes() {
        return idcatalogo_viajes;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechaConfirmacion() {
        return fechaConfirmacion;
    }

    public int getIdCancelacion() {
        return idCancelacion;
    }

    public int getIdviaje_relacionado() {
        return idviaje_relacionado;
    }

    public int getTipoViaje() {
        return tipoViaje;
    }

    /**
     * Both this and getNoeconomico treat null and "" alike, so callers cannot tell an unset office
     * from one explicitly set to "".
     */
    public String getIdOficina() {
        return (idOficina==null)?"":idOficina;
    }

    public int getIdPersonal() {
        return idPersonal;
    }

    public Date getFechaMod() {
        return fechaMod;
    }

    public Date getHoraMod() {
        return horaMod;
    }

}
