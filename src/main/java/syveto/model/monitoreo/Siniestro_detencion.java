/*
 * Holds the detencion data for one siniestro unit. The constructor records idsiniestro_unidad, and
 * the setters fill the rest: the origen and destino strings, the ints talonesInvolucrados, tipo
 * and gratificacion, two double negotiation amounts, the modification date and time, idpersonal
 * and estatus. Getters return values unchanged, except that a null origen or destino comes back as
 * an empty string.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Siniestro_detencion implements GenericModel {
    
    // <editor-fold defaultstate="collapsed" desc=" Atributos ">
    private int idsiniestro_unidad;

    private String origen;

    private String destino;

    /**
     * talonesInvolucrados, tipo and gratificacion are ints with no bounds checked, and each reads
     * 0 until set.
     */
    private int talonesInvolucrados;

    private int tipo;

    /**
     * gratificacion is an int while the negociacion fields are doubles, so the caller must convert
     * a fractional amount before storing it here; 150.75 would have to be cast to 150, losing the
     * decimals.
     */
    private int gratificacion;

    /**
     * Stored as a double, so sums of these amounts can show binary rounding; for example, 0.1 +
     * 0.2 gives 0.30000000000000004, and a displayed total needs rounding.
     */
    private double negociacion;

    private double negociacion_coporativo;

    /**
     * Neither fechamod nor horamod is filled automatically; both stay null until set.
     */
    private Date fechamod;

    private Date horamod;

    private int idpersonal;

    private int estatus;
    // </editor-fold>

    public Siniestro_detencion() {
    }

    /**
     * Only idsiniestro_unidad is set; estatus and the other fields keep 0, 0.0 or null.
     */
    public Siniestro_detencion(int idsiniestro_unidad) {
        this();
        this.idsiniestro_unidad = idsiniestro_unidad;
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Settes ">
    public void setIdsiniestro_unidad(int idsiniestro_unidad) {
        this.idsiniestro_unidad = idsiniestro_unidad;
    }

    public void setOrigen(String origen) {
        this.origen = origen;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public void setTalonesInvolucrados(int talonesInvolucrados) {
        this.talonesInvolucrados = talonesInvolucrados;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setGratificacion(int gratificacion) {
        this.gratificacion = gratificacion;
    }

    public void setNegociacion(double negociacion) {
        this.negociacion = negociacion;
    }

    public void setNegociacion_coporativo(double negociacion_coporativo) {
        this.negociacion_coporativo = negociacion_coporativo;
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

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Getters ">
    public int getIdsiniestro_unidad() {
        return idsiniestro_unidad;
    }

    public String getOrigen() {
        if (origen == null) {
            return "";
        }
        return origen;
    }

    public String getDestino() {
        if (destino == null) {
            return "";
        }
        return destino;
    }

    public int getTalonesInvolucrados() {
        return talonesInvolucrados;
    }

    public int getTipo() {
        return tipo;
    }

    public int getGratificacion() {
        return gratificacion;
    }

    public double getNegociacion() {
        return negociacion;
    }

    public double getNegociacion_coporativo() {
        return negociacion_coporativo;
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

    public int getEstatus() {
        return estatus;
    }

    // </editor-fold>
}
