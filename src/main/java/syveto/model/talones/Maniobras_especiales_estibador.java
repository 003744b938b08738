/*
 * Pairs an int idestibador with an idmaniobras_especiales and a double importe, plus who last
 * changed it and when. It has no String fields, so every getter returns the stored value as is:
 * zero for unset numbers and null for unset Dates.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Maniobras_especiales_estibador implements GenericModel {

    private int idestibador;
    private long idmaniobras_especiales;
    private double importe;
    private java.util.Date fechamod;
    private java.util.Date horamod;
    private int idpersonal;

    public Maniobras_especiales_estibador() {   }

    /**
     * Sets both ids in one call. importe stays 0.0 until setImporte is called.
     */
    public Maniobras_especiales_estibador(int idestibador, long idmaniobras_especiales) {
        this();
        this.idestibador = idestibador;
        this.idmaniobras_especiales = idmaniobras_especiales;
    }

    public void setIdestibador(int idestibador) {
        this.idestibador = idestibador;
    }

    public void setIdmaniobras_especiales(long idmaniobras_especiales) {
        this.idmaniobras_especiales = idmaniobras_especiales;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setFechamod(java.util.Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(java.util.Date horamod) {
        this.horamod = horamod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public int getIdestibador() {
        return idestibador;
    }

    public long getIdmaniobras_especiales() {
        return idmaniobras_especiales;
    }

    /**
     * Returns the stored double with no rounding or sign check, so negative amounts pass through.
     */
    public double getImporte() {
        return importe;
    }

    public java.util.Date getFechamod() {
        return fechamod;
    }

    public java.util.Date getHoramod() {
        return horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }


}
