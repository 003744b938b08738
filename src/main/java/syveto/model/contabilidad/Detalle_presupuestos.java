package syveto.model.contabilidad;

import syveto.core.GenericModel;

/**
 * Mutable holder keyed by idpresupuesto and iddetalle together. The amount fields are stored as
 * given, with no validation.
 */
public class Detalle_presupuestos implements GenericModel {

    private long idpresupuesto;
    private long iddetalle;
    private int idproveedor;
    private String descripcion;
    private double cantidad;
    private String medida;
    private double costounitariosiniva;
    /**
     * costounitariosiniva and costounitarioconiva are set separately, and nothing here derives one
     * from the other with a tax rate.
     */
    private double costounitarioconiva;
    /**
     * total is independent of cantidad and the unit costs. With cantidad 2 and costounitarioconiva
     * 10.0, total stays whatever setTotal last stored, or 0.0 if it was never set.
     */
    private double total;

    /**
     * Constructs a Detalle_presupuestos instance.
     */
    public Detalle_presupuestos() {
    }

    /**
     * Constructs a Detalle_presupuestos instance with initial IDPRESUPUESTO,
     * IDDETALLE.
     * @param idpresupuesto the initial detallepresupuestos's idpresupuesto, a
     * long that is part of the primary key.
     * @param iddetalle the initial detallepresupuestos's iddetalle, a long that
     * is part of the primary key.
     */
    public Detalle_presupuestos(long idpresupuesto, long iddetalle) {
        this();
        this.idpresupuesto = idpresupuesto;
        // Only the key is set. idproveedor is 0, the doubles are 0.0, and descripcion and medida
        // are null.
        this.iddetalle = iddetalle;
    }

    /**
     * Sets the detallepresupuestos's IDPRESUPUESTO field.
     * @param idpresupuesto the new idpresupuesto value, a long that is part of
     * the primary key.
     */
    public void setIdpresupuesto(long idpresupuesto) {
        this.idpresupuesto = idpresupuesto;
    }

    /**
     * Sets the detallepresupuestos's IDDETALLE field.
     * @param iddetalle the new iddetalle value, a long that is part of the
     * primary key.
     */
    public void setIddetalle(long iddetalle) {
        this.iddetalle = iddetalle;
    }

    /**
     * Sets the detallepresupuestos's IDPROVEEDOR field.
     * @param idproveedor the new idproveedor value.
     */
    public void setIdproveedor(int idproveedor) {
        this.idproveedor = idproveedor;
    }

    /**
     * Sets the detallepresupuestos's DESCRIPCION field.
     * @param descripcion the new descripcion value.
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Sets the detallepresupuestos's CANTIDAD field.
     * @param cantidad the new cantidad value.
     */
    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    /**
     * Sets the detallepresupuestos's MEDIDA field.
     * @param medida the new medida value.
     */
    public void setMedida(String medida) {
        this.medida = medida;
    }

    /**
     * Sets the detallepresupuestos's COSTOUNITARIOSINIVA field.
     * @param costounitariosiniva the new costounitariosiniva value.
     */
    public void setCostounitariosiniva(double costounitariosiniva) {
        this.costounitariosiniva = costounitariosiniva;
    }

    /**
     * Sets the detallepresupuestos's COSTOUNITARIOCONIVA field.
     * @param costounitarioconiva the new costounitarioconiva value.
     */
    public void setCostounitarioconiva(double costounitarioconiva) {
        this.costounitarioconiva = costounitarioconiva;
    }

    /**
     * Sets the detallepresupuestos's TOTAL field.
     *
     * @param total the new total value.
     */
    public void setTotal(double total) {
        this.total = total;
    }

    public long getIdpresupuesto() {
        return this.idpresupuesto;
    }

    public long getIddetalle() {
        return this.iddetalle;
    }
    public int getIdproveedor() {
        return this.idproveedor;
    }

    public String getDescripcion() {
        // descripcion and medida map null to "" and never return null.
        if (descripcion == null){
            return "";
        }
        return this.descripcion;
    }

    public double getCantidad() {
        return this.cantidad;
    }

    public String getMedida() {
        if(medida == null){
            return "";
        }
        return this.medida;
    }

    public double getCostounitariosiniva() {
        return this.costounitariosiniva;
    }

    public double getCostounitarioconiva() {
        return this.costounitarioconiva;
    }

    public double getTotal() {
        // total is a binary double: 0.1 + 0.2 gives 0.30000000000000004, so a total compared with
        // cantidad times unit cost may differ in the last digits.
        return this.total;
    }
}
