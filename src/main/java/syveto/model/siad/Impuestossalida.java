/*
 * Carries the amounts subtotal, iva, ieps and total for one record, keyed by idsalida, tipo and
 * idalmacen, as a mutable bean implementing GenericModel. It has no behavior beyond storing and
 * returning fields. No setter recomputes anything, so the four amounts are independent doubles.
 */
package syveto.model.siad;

import syveto.core.GenericModel;

import java.util.Date;

public class Impuestossalida implements GenericModel {
    
    private int idsalida;
    private int tipo;
    private int idalmacen;
    private double subtotal;
    private double iva;
    private double ieps;
    private double total;
    private int idpersonal;
    private Date fecha;
    private Date hora;

    public Impuestossalida() {
    }

    /**
     * Fills only the three values that together pick out a record. The amounts start at 0.0,
     * idpersonal at 0, and fecha and hora at null.
     */
    public Impuestossalida(int idsalida, int tipo, int idalmacen) {
        this();
        this.idsalida = idsalida;
        this.tipo = tipo;
        this.idalmacen = idalmacen;
    }

    public void setIdsalida(int idsalida) {
        this.idsalida = idsalida;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setIdalmacen(int idalmacen) {
        this.idalmacen = idalmacen;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public void setIva(double iva) {
        this.iva = iva;
    }

    public void setIeps(double ieps) {
        this.ieps = ieps;
    }

    /**
     * Stored exactly as given. Nothing here checks it against subtotal, iva and ieps, so total
     * equals their sum only if the caller sets it that way.
     */
    public void setTotal(double total) {
        this.total = total;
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

    public int getIdsalida() {
        return idsalida;
    }

    public int getTipo() {
        return tipo;
    }

    public int getIdalmacen() {
        return idalmacen;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getIva() {
        return iva;
    }

    public double getIeps() {
        return ieps;
    }

    public double getTotal() {
        return total;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }
}
