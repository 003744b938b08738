/*
 * Holds one record identified by idordenservicio, idactividad and folio, which the three-argument
 * constructor sets together and which Actividadorden passes as its lookup key. The other
 * twenty-one fields are ints, doubles, strings and four Date values with plain setters and
 * getters. Nothing is computed here, so costototal and iva agree with the other amounts only as
 * far as whoever sets them makes them. It implements GenericModelMA rather than GenericModel.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

import java.util.Date;

public class ActividadordenMA implements GenericModelMA {
    
    private int idordenservicio;
    private int idactividad;
    /**
     * Part of the three-field identity; it may hold null, but getFolio then returns "", so a key
     * built with a null folio reads back as empty.
     */
    private String folio;
    private int idmecanico;
    /**
     * Start and end are each split into a date field and a time field; nothing here checks that
     * the end follows the start, and the getters return the stored Date objects themselves.
     */
    private Date fechainicio;
    private Date horainicio;
    private Date fechafin;
    private Date horafin;
    /**
     * costomo and descuentomo are independent doubles; no discount is applied here, so getCostomo
     * returns the amount exactly as set.
     */
    private double costomo;
    private double descuentomo;
    private int estatus;
    private String observaciones;
    /**
     * cantidad is an int and is not multiplied into any cost field by this class.
     */
    private int cantidad;
    private double costoexterno;
    private double costorefaccion;
    private double costomanodeobra;
    private double costobandera;
    /**
     * costototal is stored, not derived: with costorefaccion 100.0 and costomanodeobra 50.0 it
     * stays 0.0 until setCostototal is called.
     */
    private double costototal;
    private int factura;
    private String atenciona;
    /**
     * idunidadcargo, idtipounidadcargo and idtipofolio are plain ints, returned as stored and 0
     * when never set.
     */
    private int idunidadcargo;
    private int idtipounidadcargo;
    private int idtipofolio;
    /**
     * iva is a double like the cost fields and is never applied to them here; whatever rate or
     * amount it holds is read back unchanged.
     */
    private double iva;        
    
    // Constructor
    public ActividadordenMA() {
    } 
    
    // Constructor
    public ActividadordenMA(int idordenservicio, int idactividad, String folio) {
        // Sets only the three identity fields; every cost and iva start at 0.0, the other ints at
        // 0, and the dates and remaining strings at null.
        this();
        this.idordenservicio = idordenservicio;
        this.idactividad = idactividad;
        this.folio = folio;
    }
    
    // Set idordenservicio
    public void setIdordenservicio(int idordenservicio) {
        this.idordenservicio = idordenservicio;
    }
    
    // Set idactividad
    public void setIdactividad(int idactividad) {
        this.idactividad = idactividad;
    }
    
    // Set folio
    public void setFolio(String folio) {
        this.folio = folio;
    }
    
    // Set idmecanico
    public void setIdmecanico(int idmecanico) {
        this.idmecanico = idmecanico;
    }
    
    // Set fechainicio
    public void setFechainicio(Date fechainicio) {
        this.fechainicio = fechainicio;
    }
    
    // Set horainicio
    public void setHorainicio(Date horainicio) {
        this.horainicio = horainicio;
    }
    
    // Set fechafin
    public void setFechafin(Date fechafin) {
        this.fechafin = fechafin;
    }
    
    // Set horafin
    public void setHorafin(Date horafin) {
        this.horafin = horafin;
    }
    
    // Set costomo
    public void setCostomo(double costomo) {
        this.costomo = costomo;
    }
    
    // Set descuentomo
    public void setDescuentomo(double descuentomo) {
        this.descuentomo = descuentomo;
    }
    
    // Set estatus
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
    
    // Set observaciones
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
    
    // Set cantidad
    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }
    
    // Set costoexterno
    public void setCostoexterno(double costoexterno) {
        this.costoexterno = costoexterno;
    }
    
    // Set costorefaccion
    public void setCostorefaccion(double costorefaccion) {
        this.costorefaccion = costorefaccion;
    }
    
    // Set costomanodeobra
    public void setCostomanodeobra(double costomanodeobra) {
        this.costomanodeobra = costomanodeobra;
    }
    
    // Set costobandera
    public void setCostobandera(double costobandera) {
        this.costobandera = costobandera;
    }
    
    // Set costototal
    public void setCostototal(double costototal) {
        this.costototal = costototal;
    }
    
    // Set factura
    public void setFactura(int factura) {
        this.factura = factura;
    }
    
    // Set atenciona
    public void setAtenciona(String atenciona) {
        this.atenciona = atenciona;
    }
    
    // Set idunidadcargo
    public void setIdunidadcargo(int idunidadcargo) {
        this.idunidadcargo = idunidadcargo;
    }
    
    // Set idtipounidadcargo
    public void setIdtipounidadcargo(int idtipounidadcargo) {
        this.idtipounidadcargo = idtipounidadcargo;
    }
    
    // Set idtipofolio
    public void setIdtipofolio(int idtipofolio) {
        this.idtipofolio = idtipofolio;
    }
    
    // Set iva
    public void setIva(double iva) {
        this.iva = iva;
    }
  
    // Get idordenservicio
    public int getIdordenservicio() {
        return this.idordenservicio;
    }
    
    // Get idactividad
    public int getIdactividad() {
        return this.idactividad;
    }
    
    // Get folio
    public String getFolio() {
        return this.folio == null ? "" : this.folio;
    }
    
    // Get idmecanico
    public int getIdmecanico() {
        return this.idmecanico;
    }
    
    // Get fechainicio
    public Date getFechainicio() {
        return this.fechainicio;
    }
    
    // Get horainicio
    public Date getHorainicio() {
        return this.horainicio;
    }
    
    // Get fechafin
    public Date getFechafin() {
        return this.fechafin;
    }
    
    // Get horafin
    public Date getHorafin() {
        return this.horafin;
    }
    
    // Get costomo
    public double getCostomo() {
        return this.costomo;
    }
    
    // Get descuentomo
    public double getDescuentomo() {
        return this.descuentomo;
    }
    
    // Get estatus
    public int getEstatus() {
        return this.estatus;
    }
    
    // Get observaciones
    public String getObservaciones() {
        // observaciones and atenciona both read as "" when null, so callers can append them
        // without checking; the fields themselves keep null.
        return this.observaciones == null ? "" : this.observaciones;
    }
    
    // Get cantidad
    public int getCantidad() {
        return this.cantidad;
    }
    
    // Get costoexterno
    public double getCostoexterno() {
        return this.costoexterno;
    }
    
    // Get costorefaccion
    public double getCostorefaccion() {
        return this.costorefaccion;
    }
    
    // Get costomanodeobra
    public double getCostomanodeobra() {
        return this.costomanodeobra;
    }
    
    // Get costobandera
    public double getCostobandera() {
        return this.costobandera;
    }
    
    // Get costototal
    public double getCostototal() {
        return this.costototal;
    }
    
    // Get factura
    public int getFactura() {
        return this.factura;
    }
    
    // Get atenciona
    public String getAtenciona() {
        return this.atenciona == null ? "" : this.atenciona;
    }
    
    // Get idunidadcargo
    public int getIdunidadcargo() {
        return this.idunidadcargo;
    }
    
    // Get idtipounidadcargo
    public int getIdtipounidadcargo() {
        return this.idtipounidadcargo;
    }
    
    // Get idtipofolio
    public int getIdtipofolio() {
        return this.idtipofolio;
    }
    
    // Get iva
    public double getIva() {
        return this.iva;
    }     
    
}
