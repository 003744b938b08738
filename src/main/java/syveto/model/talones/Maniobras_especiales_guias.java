/*
 * Keeps one row as a mutable bean identified by idmaniobras_especiales, no_guia and cla_talon. The
 * row carries peso_guia and the double amounts porcentaje, flete, monto, maniobras and total. The
 * class does no arithmetic, so total is whatever setTotal last stored, not a sum of the other
 * fields. The two String getters return an empty string for null, and every other getter returns
 * the stored value, with null possible for the Dates.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Maniobras_especiales_guias implements GenericModel {

    private long idmaniobras_especiales;
    private String no_guia;
    private int idciudaddestino;
    /**
     * No range check is made, so a value such as 150.0 or -5.0 is stored as given.
     */
    private double porcentaje;
    private double flete;
    private double monto;
    private double maniobras;
    private double total;
    private int idpersonal;
    private java.util.Date fechamod;
    private java.util.Date horamod;
    private double peso_guia;
    private String cla_talon;

    public Maniobras_especiales_guias() {   }

    /**
     * Sets the three identifying values in one call while all amounts start at 0.0. A null no_guia
     * or cla_talon passed here still reads back as an empty string.
     */
    public Maniobras_especiales_guias(long idmaniobras_especiales, String no_guia, String cla_talon) {
        this();
        this.idmaniobras_especiales = idmaniobras_especiales;
        this.no_guia = no_guia;
        this.cla_talon = cla_talon;
    }

    public void setIdmaniobras_especiales(long idmaniobras_especiales) {
        this.idmaniobras_especiales = idmaniobras_especiales;
    }

    public void setNo_guia(String no_guia) {
        this.no_guia = no_guia;
    }

    public void setIdciudaddestino(int idciudaddestino) {
        this.idciudaddestino = idciudaddestino;
    }

    public void setPorcentaje(double porcentaje) {
        this.porcentaje = porcentaje;
    }

    public void setFlete(double flete) {
        this.flete = flete;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public void setManiobras(double maniobras) {
        this.maniobras = maniobras;
    }

    /**
     * Overwrites total directly. For example, with flete at 100.0 and maniobras at 20.0, total
     * stays 0.0 until a caller sets it.
     */
    public void setTotal(double total) {
        this.total = total;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(java.util.Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(java.util.Date horamod) {
        this.horamod = horamod;
    }

    public void setPeso_guia(double peso_guia) {
        this.peso_guia = peso_guia;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public long getIdmaniobras_especiales() {
        return idmaniobras_especiales;
    }

    public String getNo_guia() {
        if (this.no_guia == null) {
            return "";
        }
        return no_guia;
    }

    public int getIdciudaddestino() {
        return idciudaddestino;
    }

    public double getPorcentaje() {
        return porcentaje;
    }

    public double getFlete() {
        return flete;
    }

    public double getMonto() {
        return monto;
    }

    public double getManiobras() {
        return maniobras;
    }

    public double getTotal() {
        return total;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public java.util.Date getFechamod() {
        return fechamod;
    }

    public java.util.Date getHoramod() {
        return horamod;
    }

    public double getPeso_guia() {
        return peso_guia;
    }

    public String getCla_talon() {
        if (this.cla_talon == null) {
            return "";
        }
        return cla_talon;
    }


}
