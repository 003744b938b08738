/*
 * Holds one record of a change for a unit and unit type, as a mutable bean implementing
 * GenericModel. It carries a route id, a reason id, a movement date and time, a staff id, assigned
 * destination text, notes, an office id, a trip id and the trip's office id. The four String
 * getters replace null with "", while the numeric and Date getters return fields as stored.
 * idviaje is a long, unlike the int ids here, so it can carry values beyond the int range.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Cambio_programacion implements GenericModel{
    private int idunidad;
    private int idtipounidad;
    private int idrutalogistica;
    private int idmotivocambio;
    private Date fechamovimiento;
    private Date horamovimiento;
    private int idpersonal;
    private String destinoasignado;
    private String observaciones;
    private String idoficina;
    /**
     * A long holds values up to 9223372036854775807; passing an int id widens it without loss, but
     * casting it back to int keeps only the low 32 bits, so 4294967297L becomes 1.
     */
    private long idviaje;
    private String idoficinaviaje;

    /**
     * Sets unit, unit type and both movement Date fields after the empty constructor; the route
     * and reason ids stay 0 and idviaje stays 0L until set.
     */
    public Cambio_programacion(int idunidad, int idtipounidad, Date fechamovimiento, Date horamovimiento) {
        this();
        this.idunidad = idunidad;
        this.idtipounidad = idtipounidad;
        this.fechamovimiento = fechamovimiento;
        this.horamovimiento = horamovimiento;
    }

    public Cambio_programacion() {
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public void setIdrutalogistica(int idrutalogistica) {
        this.idrutalogistica = idrutalogistica;
    }

    public void setIdmotivocambio(int idmotivocambio) {
        this.idmotivocambio = idmotivocambio;
    }

    public void setFechamovimiento(Date fechamovimiento) {
        this.fechamovimiento = fechamovimiento;
    }

    public void setHoramovimiento(Date horamovimiento) {
        this.horamovimiento = horamovimiento;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setDestinoasignado(String destinoasignado) {
        this.destinoasignado = destinoasignado;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public int getIdunidad() {
        return idunidad;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }

    public int getIdrutalogistica() {
        return idrutalogistica;
    }

    public int getIdmotivocambio() {
        return idmotivocambio;
    }

    public Date getFechamovimiento() {
        return fechamovimiento;
    }

    public Date getHoramovimiento() {
        return horamovimiento;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public String getDestinoasignado() {
        return (destinoasignado==null)?"":destinoasignado;
    }

    /**
     * Returns "" for null, so notes can be appended or displayed without a null check.
     */
    public String getObservaciones() {
        return (observaciones==null)?"":observaciones;
    }

    public String getIdoficina() {
        return (idoficina==null)?"":idoficina;
    }

    public long getIdviaje() {
        return idviaje;
    }

    /**
     * idoficinaviaje is separate from idoficina; each getter maps only its own field's null to "".
     */
    public String getIdoficinaviaje() {
        return (idoficinaviaje==null)?"":idoficinaviaje;
    }
    
    
}
