/*
 * Holds one Requisiciones record keyed by a long idrequisiciones, as a plain mutable bean. Its
 * other fields are iddepto, idproveedor, status, three authorization ids, idfacturaselectronicas,
 * idpresupuesto, several dates and the subtotal, iva and total amounts. Every setter stores its
 * argument without checks and every getter returns the field. iddepto and observacion, the only
 * String fields, are mapped from null to an empty string. No method derives one field from
 * another, so status, authorization ids and amounts are kept consistent only by callers.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Requisiciones implements GenericModel {
 
    /**
     * Long key set by the one-argument constructor; with the no-argument constructor it starts at
     * 0.
     */
    private long idrequisiciones;
    private String iddepto;
    private int idproveedor;
    private int moneda;
    /**
     * status, tipo and tipodoc are bare ints with no range check; any int, negative included, is
     * stored and returned unchanged.
     */
    private int status;
    private String observacion;
    private int idpersonal;
    private Date fecha;
    /**
     * idautoriza, idautorizapago and idautorizacostos are independent ints defaulting to 0;
     * setting one leaves the others untouched, so a field never set reads as 0.
     */
    private int idautoriza;
    private int idautorizapago;
    /**
     * A long here, unlike the int field of the same name in Requisicion_facturaelectronica and its
     * certificacion bean, so the value must be narrowed when passed there.
     */
    private long idfacturaselectronicas;
    /**
     * fecha, fechaalta and horaalta are separate Date references, each the caller's own object
     * rather than a copy, and each reads back as null until set.
     */
    private Date fechaalta;
    private Date horaalta;
    private int tipo;
    private long idpresupuesto;
    /**
     * total is not computed: subtotal 200.0 and iva 32.0 still give getTotal() 0.0 until
     * setTotal(232.0) is called.
     */
    private double subtotal;
    private double iva;
    private double total;
    private int tipodoc;
    private int idautorizacostos;
    private int idcontrarecibo;
 
    public Requisiciones() {
    }

    /**
     * Sets only the key; this() runs the empty no-argument constructor, so getIddepto() returns ""
     * and getFecha() null right after.
     */
    public Requisiciones(long idrequisiciones) {
        this();
        this.idrequisiciones=idrequisiciones;
    }

    public void setIdrequisiciones(long idrequisiciones) {
        this.idrequisiciones = idrequisiciones;
    }

    public void setIddepto(String iddepto) {
        this.iddepto = iddepto;
    }

    public void setIdproveedor(int idproveedor) {
        this.idproveedor = idproveedor;
    }

    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setIdautoriza(int idautoriza) {
        this.idautoriza = idautoriza;
    }

    public void setIdautorizapago(int idautorizapago) {
        this.idautorizapago = idautorizapago;
    }

    public void setIdfacturaselectronicas(long idfacturaselectronicas) {
        this.idfacturaselectronicas = idfacturaselectronicas;
    }

    public void setFechaalta(Date fechaalta) {
        this.fechaalta = fechaalta;
    }

    public void setHoraalta(Date horaalta) {
        this.horaalta = horaalta;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setIdpresupuesto(long idpresupuesto) {
        this.idpresupuesto = idpresupuesto;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public void setIva(double iva) {
        this.iva = iva;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setTipodoc(int tipodoc) {
        this.tipodoc = tipodoc;
    }

    public void setIdautorizacostos(int idautorizacostos) {
        this.idautorizacostos = idautorizacostos;
    }

    public void setIdcontrarecibo(int idcontrarecibo) {
        this.idcontrarecibo = idcontrarecibo;
    }
    
    public long getIdrequisiciones() {
        return this.idrequisiciones;
    }

    public String getIddepto() {
        if (this.iddepto==null) {
            return "";
        }
        return this.iddepto;
    }

    public int getIdproveedor() {
        return this.idproveedor;
    }

    public int getMoneda() {
        return this.moneda;
    }

    public int getStatus() {
        return this.status;
    }

    public String getObservacion() {
        if (this.observacion==null) {
            return "";
        }
        return this.observacion;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public Date getFecha() {
        return this.fecha;
    }

    public int getIdautoriza() {
        return this.idautoriza;
    }

    public int getIdautorizapago() {
        return this.idautorizapago;
    }

    public long getIdfacturaselectronicas() {
        return this.idfacturaselectronicas;
    }

    public Date getFechaalta() {
        return this.fechaalta;
    }

    public Date getHoraalta() {
        return this.horaalta;
    }

    public int getTipo() {
        return this.tipo;
    }

    public long getIdpresupuesto() {
        return this.idpresupuesto;
    }

    public double getSubtotal() {
        return this.subtotal;
    }

    public double getIva() {
        return this.iva;
    }

    public double getTotal() {
        return this.total;
    }

    public int getTipodoc() {
        return this.tipodoc;
    }

    public int getIdautorizacostos() {
        return this.idautorizacostos;
    }

    public int getIdcontrarecibo() {
        return this.idcontrarecibo;
    }
}
