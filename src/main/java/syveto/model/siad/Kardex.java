/*
 * Carries one kardex movement as a flat record: ids for the part, supplier, warehouse, currency
 * and lot, the movement type and number, estatus, tipo and esnueva codes, a quantity and a price,
 * and a fecha and a hora. Each setter stores its argument as given and each getter returns the
 * field as stored, so no value is checked or derived. Int and double fields read as 0 until set,
 * which makes a stored zero look the same as a value never set.
 */
package syveto.model.siad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Every String getter in this class returns an empty string instead of null. The Date getters may
 * return null.
 */
public class Kardex implements GenericModel {

    private int idrefaccion;
    private int idproveedor;
    /**
     * fecha and hora are two independent Date objects; nothing here merges them into one instant,
     * so code that needs the full moment must read both.
     */
    private Date fecha;
    private Date hora;
    private int tipomovimiento;
    private int nomovimiento;
    private int idalmacen;
    /**
     * cantidad and precio are kept apart and no line total is computed, so a caller wanting one
     * multiplies them, e.g. 4.0 at 12.5 gives 50.0.
     */
    private double cantidad;
    private double precio;
    private int estatus;
    private int tipo;
    private int esnueva;
    private int idmoneda;
    private int idlote;

    public Kardex() {
    }

    public void setIdrefaccion(int idrefaccion) {
        this.idrefaccion = idrefaccion;
    }

    public void setIdproveedor(int idproveedor) {
        this.idproveedor = idproveedor;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setTipomovimiento(int tipomovimiento) {
        this.tipomovimiento = tipomovimiento;
    }

    public void setNomovimiento(int nomovimiento) {
        this.nomovimiento = nomovimiento;
    }

    public void setIdalmacen(int idalmacen) {
        this.idalmacen = idalmacen;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setEsnueva(int esnueva) {
        this.esnueva = esnueva;
    }

    public void setIdmoneda(int idmoneda) {
        this.idmoneda = idmoneda;
    }

    public void setIdlote(int idlote) {
        this.idlote = idlote;
    }

    public int getIdrefaccion() {
        return idrefaccion;
    }

    public int getIdproveedor() {
        return idproveedor;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public int getTipomovimiento() {
        return tipomovimiento;
    }

    public int getNomovimiento() {
        return nomovimiento;
    }

    public int getIdalmacen() {
        return idalmacen;
    }

    public double getCantidad() {
        return cantidad;
    }

    public double getPrecio() {
        return precio;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getTipo() {
        return tipo;
    }

    public int getEsnueva() {
        return esnueva;
    }

    public int getIdmoneda() {
        return idmoneda;
    }

    public int getIdlote() {
        return idlote;
    }

}

