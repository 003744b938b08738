/*
 * Mutable bean implementing GenericModel with eleven fields, each stored by its setter and
 * returned unchanged by its getter. It has two separate integer identifiers: idpaquete, which the
 * one-argument constructor fills, and id, which only setId writes. There are no String fields, so
 * there is no null-to-"" conversion, and fecha and hora come back null until they are set.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 *  Paquetekmper model entity.
 */
public class Paquetekmper implements GenericModel {

    private int idpaquete;
    private int id;
    private int paquete;
    private int idunidad;
    private int idtipounidad;
    private int tipopaquete;
    /**
     * kilometraje is a double while periodo is an int; the class does no arithmetic with either.
     */
    private double kilometraje;
    private int periodo;
    private int estatus;
    private Date fecha;
    private Date hora;

    public Paquetekmper() {
    }

    /**
     * Calls this() and then sets idpaquete only; id, paquete and the rest keep 0 or null.
     */
    public Paquetekmper(int idpaquete) {
        this();
        this.idpaquete = idpaquete;
    }

    public void setIdpaquete(int idpaquete) {
        this.idpaquete = idpaquete;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaquete(int paquete) {
        this.paquete = paquete;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public void setTipopaquete(int tipopaquete) {
        this.tipopaquete = tipopaquete;
    }

    public void setKilometraje(double kilometraje) {
        this.kilometraje = kilometraje;
    }

    public void setPeriodo(int periodo) {
        this.periodo = periodo;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    
    
 
    
    public int getIdpaquete() {
        return this.idpaquete;
    }

    /**
     * Returns the id field, which is separate from idpaquete; this class never keeps the two in
     * step.
     */
    public int getId() {
        return this.id;

    }

    public int getPaquete() {
        return this.paquete;
    }

    public int getIdunidad() {
        return this.idunidad;
    }

    public int getIdtipounidad() {
        return this.idtipounidad;
    }

    public int getTipopaquete() {
        return this.tipopaquete;
    }

    public double getKilometraje() {
        return this.kilometraje;
    }

    public int getPeriodo() {
        return this.periodo;
    }

    public int getEstatus() {
        return this.estatus;
    }

    public Date getFecha() {
        return this.fecha;
    }

    public Date getHora() {
        return this.hora;
    }
}
