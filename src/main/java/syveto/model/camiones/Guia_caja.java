/*
 * Holds one record keyed by idliquidacion, tabla and noguia, together with three amounts, a
 * modification date and time, and a personnel id. Each setter stores its argument as given and
 * each getter returns it, with no checks, so any value passes through unchanged, including a
 * negative amount or a null date.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Guia_caja implements GenericModel {

    private int idliquidacion;
    private String tabla;
    private String noguia;
    private double importe1;
    private double importe2;
    private double importe3;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;

    public Guia_caja() {
    }

    /**
     * Sets the three key fields only; the amounts stay 0.0, idpersonal stays 0 and both dates stay
     * null until their setters run.
     */
    public Guia_caja(int idliquidacion, String tabla, String noguia) {
        this();
        this.idliquidacion = idliquidacion;
        this.tabla = tabla;
        this.noguia = noguia;
    }

    public void setIdliquidacion(int idliquidacion) {
        this.idliquidacion = idliquidacion;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setNoguia(String noguia) {
        this.noguia = noguia;
    }

    public void setImporte1(double importe1) {
        this.importe1 = importe1;
    }

    public void setImporte2(double importe2) {
        this.importe2 = importe2;
    }

    public void setImporte3(double importe3) {
        this.importe3 = importe3;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public int getIdliquidacion() {
        return idliquidacion;
    }

    /**
     * This getter and getNoguia both turn null into "", so a record built with the no-argument
     * constructor reports an empty tabla and noguia instead of null.
     */
    public String getTabla() {
        if (tabla == null)
            return "";
        return tabla;
    }

    public String getNoguia() {
        if (noguia == null)
            return "";
        return noguia;
    }

    public double getImporte1() {
        return importe1;
    }

    public double getImporte2() {
        return importe2;
    }

    public double getImporte3() {
        return importe3;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }
}
