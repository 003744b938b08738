/*
 * Holds one generated record as a mutable bean implementing GenericModel. It links a parent
 * bitacora id and a route id with a unit, its type and its noeconomico, a start date and a period
 * date, plus staff, modification date and time, and status. Its seven-argument constructor fills
 * the identifying fields in one call, and setters cover the rest. Only getNoeconomico maps null to
 * "", and the Date getters return the stored reference or null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacora_generada implements GenericModel{
    private int idbitacora_generada;
    private int idbitacora;
    private int idrutalogistica;
    private Date fechainicio;
    private int idunidad;
    private int idtipounidad;
    private String noeconomico;
    private Date fechaperiodo;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private int estatus;

    /**
     * Sets seven fields after the empty constructor; noeconomico, idpersonal, fechamod, horamod
     * and estatus are not parameters and stay null or 0, so they need their setters. Example: new
     * Bitacora_generada(1, 2, 3, d, 4, 5, p) then getNoeconomico() returns "" and getEstatus()
     * returns 0.
     */
    public Bitacora_generada(int idbitacora_generada, int idbitacora, int idrutalogistica, Date fechainicio, int idunidad, int idtipounidad, Date fechaperiodo) {
        this();
        this.idbitacora_generada = idbitacora_generada;
        this.idbitacora = idbitacora;
        this.idrutalogistica = idrutalogistica;
        this.fechainicio = fechainicio;
        this.idunidad = idunidad;
        this.idtipounidad = idtipounidad;
        this.fechaperiodo = fechaperiodo;
    }

    public Bitacora_generada() {
    }

    public void setIdbitacora_generada(int idbitacora_generada) {
        this.idbitacora_generada = idbitacora_generada;
    }

    /**
     * idbitacora and idrutalogistica are kept here independently; nothing checks that they match
     * the values held by a Bitacora with the same idbitacora.
     */
    public void setIdbitacora(int idbitacora) {
        this.idbitacora = idbitacora;
    }

    public void setIdrutalogistica(int idrutalogistica) {
        this.idrutalogistica = idrutalogistica;
    }

    public void setFechainicio(Date fechainicio) {
        this.fechainicio = fechainicio;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setFechaperiodo(Date fechaperiodo) {
        this.fechaperiodo = fechaperiodo;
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

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public int getIdbitacora_generada() {
        return idbitacora_generada;
    }

    public int getIdbitacora() {
        return idbitacora;
    }

    public int getIdrutalogistica() {
        return idrutalogistica;
    }

    public Date getFechainicio() {
        return fechainicio;
    }

    public int getIdunidad() {
        return idunidad;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }

    /**
     * Null becomes "", so an instance built by either constructor reads "" until setNoeconomico is
     * called.
     */
    public String getNoeconomico() {
        return (noeconomico==null)?"":noeconomico;
    }

    public Date getFechaperiodo() {
        return fechaperiodo;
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

    public int getEstatus() {
        return estatus;
    }
    
}
