/*
 * Holds one record of ints, a double rendimientoDiario and two Dates, read and written through
 * plain setters and getters. It has no String field, so unlike the other models here no getter
 * substitutes a default: ints and the double read 0, and the dates read null until set.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidad_rendimiento implements GenericModel {
    
private int idunidad_rendimiento;
private int tipoUnidad;
/**
 * Stored as given, with no rounding or range limit, so a negative or NaN value passes through
 * unchanged.
 */
private double rendimientoDiario;
private int estatus;
private Date fechaMod;
private Date horaMod;
private int idPersonal;

    public void setIdunidad_rendimiento(int idunidad_rendimiento) {
this.idunidad_rendimiento = idunidad_rendimiento;
    }

    public void setTipoUnidad(int tipoUnidad) {
this.tipoUnidad = tipoUnidad;
    }

    public void setRendimientoDiario(double rendimientoDiario) {
this.rendimientoDiario = rendimientoDiario;
    }

    public void setEstatus(int estatus) {
this.estatus = estatus;
    }

    public void setFechaMod(Date fechaMod) {
this.fechaMod = fechaMod;
    }

    public void setHoraMod(Date horaMod) {
this.horaMod = horaMod;
    }

    public void setIdPersonal(int idPersonal) {
this.idPersonal = idPersonal;
    }


    public int getIdunidad_rendimiento() {
return idunidad_rendimiento;
    }

    public int getTipoUnidad() {
return tipoUnidad;
    }

    public double getRendimientoDiario() {
return rendimientoDiario;
    }

    public int getEstatus() {
return estatus;
    }

    public Date getFechaMod() {
return fechaMod;
    }

    public Date getHoraMod() {
return horaMod;
    }

    public int getIdPersonal() {
return idPersonal;
    }


    public Unidad_rendimiento() { }

    /**
     * Sets only the id; estatus, tipoUnidad and rendimientoDiario stay 0.
     */
    public Unidad_rendimiento(int idunidad_rendimiento) {
        this();
        this.idunidad_rendimiento = idunidad_rendimiento;
    }
}
