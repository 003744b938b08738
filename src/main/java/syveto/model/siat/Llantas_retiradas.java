/*
 * Holds one record of plain values, keyed by an int idllanta that the one-argument constructor or
 * its setter fills. It keeps three independent double prices, two separate idclase fields, int
 * estatus and autorizada, one String and two Date fields, each with a plain setter and getter.
 * Nothing is validated or derived.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Llantas_retiradas implements GenericModel {
    
    private int idllanta;
    /**
     * idclase_llanta and idclase_llantafinal have separate setters and nothing copies one into the
     * other, so the final one stays 0 until set explicitly.
     */
    private int idclase_llanta;
    /**
     * None of the three prices is derived from another or range-checked; for example precioventa
     * may be below preciosugerido.
     */
    private double preciosugerido;
    private double preciosugeridocliente;
    private double precioventa;
    private int estatus;
    private String observaciones;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    /**
     * A plain int rather than a boolean, so any integer, not just 0 and 1, is accepted and
     * returned unchanged.
     */
    private int autorizada;
    private int idclase_llantafinal;
    
    public Llantas_retiradas() {
    }
    
    public Llantas_retiradas( int idllanta ) {
        this();
        this.idllanta = idllanta;
    }

    public void setIdllanta(int idllanta) {
        this.idllanta = idllanta;
    }

    public void setIdclase_llanta(int idclase_llanta) {
        this.idclase_llanta = idclase_llanta;
    }

    public void setPreciosugerido(double preciosugerido) {
        this.preciosugerido = preciosugerido;
    }

    public void setPreciosugeridocliente(double preciosugeridocliente) {
        this.preciosugeridocliente = preciosugeridocliente;
    }

    public void setPrecioventa(double precioventa) {
        this.precioventa = precioventa;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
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

    public void setAutorizada(int autorizada) {
        this.autorizada = autorizada;
    }

    public void setIdclase_llantafinal(int idclase_llantafinal) {
        this.idclase_llantafinal = idclase_llantafinal;
    }

    public int getIdllanta() {
        return idllanta;
    }

    public int getIdclase_llanta() {
        return idclase_llanta;
    }

    public double getPreciosugerido() {
        return preciosugerido;
    }

    public double getPreciosugeridocliente() {
        return preciosugeridocliente;
    }

    public double getPrecioventa() {
        return precioventa;
    }

    public int getEstatus() {
        return estatus;
    }

    /**
     * The only getter here that masks null, returning ""; getFechamod and getHoramod can still
     * return null.
     */
    public String getObservaciones() {
        if ( observaciones == null) return "";
        return observaciones;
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

    public int getAutorizada() {
        return autorizada;
    }

    public int getIdclase_llantafinal() {
        return idclase_llantafinal;
    }
    
}
