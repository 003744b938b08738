/*
 * Holds one record keyed by a long idincidencia, with text, numeric and date fields, implementing
 * GenericModel and doing nothing beyond storing what the setters receive. The six String getters
 * map null to an empty string. The two Date getters return null, and the numeric getters return 0,
 * when nothing was set. idmotivo has the same int type and name as the key of Motivosincidencia,
 * but nothing here checks that the two match.
 */
package syveto.model.colgate;

import syveto.core.GenericModel;

import java.util.Date;

public class Incidencias implements GenericModel{
    // Campos
    private long idincidencia;
    private String shipment;
    private String sku;
    private int skuafectados;
    /**
     * Stored as a double with no rounding or sign check, so whatever setCosto receives, including
     * a negative value, comes back unchanged from getCosto.
     */
    private double costo;
    /**
     * Kept as an int, separate from costo; nothing in this class combines the two values.
     */
    private int iva;
    private String referencia;
    private java.util.Date fechamod;
    private int estatus;
    private String facturaafectada;
    private int idmotivo;
    private String observacion;
    private String nonota;
    private java.util.Date fechanota;

    // Constructores
    public Incidencias() {
    }

    /**
     * Runs the empty constructor and sets just the id, so every other field keeps its default:
     * null for text and dates, 0 for numbers.
     */
    public Incidencias(long idincidencia) {
        this();
        this.idincidencia = idincidencia;
    }

    // Setters
    public void setIdincidencia(long idincidencia) {
        this.idincidencia = idincidencia;
    }

    public void setShipment(String shipment) {
        this.shipment = shipment;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSkuafectados(int skuafectados) {
        this.skuafectados = skuafectados;
    }

    public void setCosto(double costo) {
        this.costo = costo;
    }

    public void setIva(int iva) {
        this.iva = iva;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFacturaafectada(String facturaafectada) {
        this.facturaafectada = facturaafectada;
    }

    public void setIdmotivo(int idmotivo) {
        this.idmotivo = idmotivo;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public void setNonota(String nonota) {
        this.nonota = nonota;
    }

    public void setFechanota(Date fechanota) {
        this.fechanota = fechanota;
    }

    // Getters
    public long getIdincidencia() {
        return idincidencia;
    }

    public String getShipment() {
        // Returns "" when shipment is unset, so new Incidencias(7L).getShipment() yields "". The
        // other String getters here follow the same rule.
        if(this.shipment == null)
            return "";

        return shipment;
    }

    public String getSku() {
        if(this.sku == null)
            return "";

        return sku;
    }

    public int getSkuafectados() {
        return skuafectados;
    }

    public double getCosto() {
        return costo;
    }

    public int getIva() {
        return iva;
    }

    public String getReferencia() {
        if(this.referencia == null)
            return "";

        return referencia;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public int getEstatus() {
        return estatus;
    }

    public String getFacturaafectada() {
        if(this.facturaafectada == null)
            return "";

        return facturaafectada;
    }

    public int getIdmotivo() {
        return idmotivo;
    }

    public String getObservacion() {
        if(this.observacion == null)
            return "";

        return observacion;
    }

    public String getNonota() {
        if(this.nonota == null)
            return "";

        return nonota;
    }

    public Date getFechanota() {
        return fechanota;
    }
}
