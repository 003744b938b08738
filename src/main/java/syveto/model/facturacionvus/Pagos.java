/*
 * Carries one record identified by idventa and idpago, holding eight double amounts, three further
 * int fields and three Date values, each reached through a plain setter and getter. No method
 * computes, validates or rounds anything: every amount is stored exactly as given. There are no
 * String fields, so no getter substitutes a default for null. Three constructors let callers fix
 * the identifiers up front, and anything not passed stays 0 or null until its setter is called.
 */
package syveto.model.facturacionvus;

import syveto.core.GenericModel;

import java.util.Date;

public class Pagos implements GenericModel {
    private int idventa;
    private int idpago;
    private double pagocapital;
    private double interesesordinarios;
    private double interesesmoratorios;
    /**
     * Kept independently of pagocapital and the two interest fields: setting pagocapital to 100
     * and interesesordinarios to 10 leaves totalpago at 0 until setTotalpago is called, so callers
     * must keep it consistent themselves.
     */
    private double totalpago;
    private double saldoinsoluto;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    private int clasificacionexcedente;
    private double excedente;
    private double enganche;
    private double pagosventa;
    private Date fechamod;
    private int reestructuracion;

    public Pagos() {}
    
    /**
     * Sets only idventa, leaving idpago at 0 and fecha and hora null. Unlike the four-argument
     * constructor it does not call this(), which makes no difference here because the no-argument
     * constructor is empty.
     */
    public Pagos(int idventa) {
      this.idventa = idventa;
    }
    
    /**
     * this() first runs the empty no-argument constructor. The identifiers and both Date values
     * are then stored as passed, null included.
     */
    public Pagos(int idventa, int idpago, Date fecha, Date hora) {
      this();
      this.idventa = idventa;
      this.idpago = idpago;
      this.fecha = fecha;
      this.hora = hora;
    }
    

    public void setIdventa(int idventa) {
        this.idventa = idventa;
    }

    public void setIdpago(int idpago) {
        this.idpago = idpago;
    }

    public void setPagocapital(double pagocapital) {
        this.pagocapital = pagocapital;
    }

    public void setInteresesordinarios(double interesesordinarios) {
        this.interesesordinarios = interesesordinarios;
    }

    public void setInteresesmoratorios(double interesesmoratorios) {
        this.interesesmoratorios = interesesmoratorios;
    }

    public void setTotalpago(double totalpago) {
        this.totalpago = totalpago;
    }

    public void setSaldoinsoluto(double saldoinsoluto) {
        this.saldoinsoluto = saldoinsoluto;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setClasificacionexcedente(int clasificacionexcedente) {
        this.clasificacionexcedente = clasificacionexcedente;
    }

    public void setExcedente(double excedente) {
        this.excedente = excedente;
    }

    public void setEnganche(double enganche) {
        this.enganche = enganche;
    }

    public void setPagosventa(double pagosventa) {
        this.pagosventa = pagosventa;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setReestructuracion(int reestructuracion) {
        this.reestructuracion = reestructuracion;
    }

    public int getIdventa() {
        return idventa;
    }

    public int getIdpago() {
        return idpago;
    }

    public double getPagocapital() {
        return pagocapital;
    }

    public double getInteresesordinarios() {
        return interesesordinarios;
    }

    public double getInteresesmoratorios() {
        return interesesmoratorios;
    }

    public double getTotalpago() {
        return totalpago;
    }

    public double getSaldoinsoluto() {
        return saldoinsoluto;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Like getHora and getFechamod, this returns the stored Date object itself, so calling a
     * mutator such as setTime on the result changes this record too.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public int getClasificacionexcedente() {
        return clasificacionexcedente;
    }

    public double getExcedente() {
        return excedente;
    }

    public double getEnganche() {
        return enganche;
    }

    public double getPagosventa() {
        return pagosventa;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public int getReestructuracion() {
        return reestructuracion;
    }

    
    
}
