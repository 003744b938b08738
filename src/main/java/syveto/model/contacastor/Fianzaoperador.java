/*
 * Stores an int idpersonal and a string idcuenta, which are the two constructor arguments, along
 * with two double amounts and two Date values, all exposed only through setters and getters.
 * Nothing relates cantidad to cantidadabo; each is set and read on its own and starts at 0.0.
 */
package syveto.model.contacastor;

import syveto.core.GenericModel;

import java.util.Date;

public class Fianzaoperador implements GenericModel {

    private int idpersonal;
    private String idcuenta;
    private double cantidad;
    private double cantidadabo;
    private Date fechamod;
    private Date horamod;

    public Fianzaoperador() {

    }

    public Fianzaoperador(int idpersonal, String idcuenta) {
        this();
        this.idpersonal = idpersonal;
        this.idcuenta = idcuenta;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public void setCantidadabo(double cantidadabo) {
        this.cantidadabo = cantidadabo;
    }

    /**
     * Keeps the given Date by reference; getFechamod returns null until this setter runs.
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * A null idcuenta, including one passed to the two-argument constructor, reads back as "".
     */
    public String getIdcuenta() {
        return (idcuenta == null) ? "" : idcuenta;
    }

    public double getCantidad() {
        return cantidad;
    }

    public double getCantidadabo() {
        return cantidadabo;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

}
