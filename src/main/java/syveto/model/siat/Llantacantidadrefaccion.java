/*
 * Holds one record of plain values: int reference fields, a double cantidad and two Date fields,
 * each with a plain setter and getter and no logic. No getter substitutes a default, and there are
 * no String fields, so unset Dates read null and unset numbers read 0 or 0.0. The one-argument
 * constructor fills only idllantacantidadrefaccion; everything else must come from setters.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Llantacantidadrefaccion implements GenericModel {


    private int idllantacantidadrefaccion;
    private int idinspeccionllanta;
    private int idordenservicio;
    private int idllanta;
    private int idunidad;   
    private int idtipounidad;
    
    private int idrefaccion;
    /**
     * The only double here; every other number is an int, so fractional amounts are kept exactly
     * as given.
     */
    private double cantidad;
    
    private int idactividad;
    private int idpersonal;
    private Date fechamod;  
    private Date horamod;

        
    public Llantacantidadrefaccion() {
    }
    
    public Llantacantidadrefaccion( int idllantacantidadrefaccion ) {
        this();
        this.idllantacantidadrefaccion = idllantacantidadrefaccion;
    }

    public void setIdllantacantidadrefaccion(int idllantacantidadrefaccion) {
        this.idllantacantidadrefaccion = idllantacantidadrefaccion;
    }

    public void setIdinspeccionllanta(int idinspeccionllanta) {
        this.idinspeccionllanta = idinspeccionllanta;
    }

    public void setIdordenservicio(int idordenservicio) {
        this.idordenservicio = idordenservicio;
    }

    public void setIdllanta(int idllanta) {
        this.idllanta = idllanta;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public void setIdrefaccion(int idrefaccion) {
        this.idrefaccion = idrefaccion;
    }

    /**
     * No range check: zero or negative amounts are stored as given.
     */
    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public void setIdactividad(int idactividad) {
        this.idactividad = idactividad;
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

    public int getIdllantacantidadrefaccion() {
        return idllantacantidadrefaccion;
    }

    public int getIdinspeccionllanta() {
        return idinspeccionllanta;
    }

    public int getIdordenservicio() {
        return idordenservicio;
    }

    public int getIdllanta() {
        return idllanta;
    }

    public int getIdunidad() {
        return idunidad;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }

    public int getIdrefaccion() {
        return idrefaccion;
    }

    public double getCantidad() {
        return cantidad;
    }

    public int getIdactividad() {
        return idactividad;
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
    
}
