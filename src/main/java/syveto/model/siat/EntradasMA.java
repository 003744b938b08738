/*
 * Holds one EntradasMA row as mutable fields with getters and setters under GenericModelMA;
 * Entradas.getObjEntradasMA fills instances from a query on identrada and tipo. Only claveentrada
 * and observaciones are null-guarded. fecha and hora are returned as the same Date objects that
 * were set, so a caller that mutates a returned Date changes this record.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

import java.util.Date;

/**
 * Modelo para la tabla EntradasMA
 */

public class EntradasMA implements GenericModelMA {
    private int identrada;
    private int idordencompra;
    private int idfacturaorden;
    private int idproveedor;
    private String claveentrada;
    /**
     * Stored as a double, so fractional quantities are kept, with the usual binary rounding (for
     * example 0.1 + 0.2 is not exactly 0.3).
     */
    private double cantidad;
    private int idestatus;
    private int idpersonal;
    private String observaciones;
    /**
     * tipo is the column that Entradas.getObjEntradasMA matches against its own tipoentrada value.
     */
    private int tipo;
    private Date fecha;
    private Date hora;
    private int idmotivo;
    private int idalmacen;

    public EntradasMA(){
    }

    /**
     * Sets the five values passed here; the other int fields start at 0, cantidad at 0.0, and the
     * String and Date fields at null.
     */
    public EntradasMA(int identrada, int idordencompra, int idfacturaorden, int idproveedor, int tipo){
        this();
        this.identrada = identrada;
        this.idordencompra = idordencompra;
        this.idfacturaorden = idfacturaorden;
        this.idproveedor = idproveedor;
        this.tipo = tipo;
    }

    public void setIdentrada(int identrada){
        this.identrada = identrada;
    }
    public void setIdordencompra(int idordencompra){
        this.idordencompra = idordencompra;
    }
    public void setIdfacturaorden(int idfacturaorden){
        this.idfacturaorden = idfacturaorden;
    }
    public void setIdproveedor(int idproveedor){
        this.idproveedor = idproveedor;
    }
    public void setClaveentrada(String claveentrada){
        this.claveentrada = claveentrada;
    }
    public void setCantidad(double cantidad){
        this.cantidad = cantidad;
    }
    public void setIdestatus(int idestatus){
        this.idestatus = idestatus;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    public void setObservaciones(String observaciones){
        this.observaciones = observaciones;
    }
    public void setTipo(int tipo){
        this.tipo = tipo;
    }
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }
    public void setHora(Date hora){
        this.hora = hora;
    }
    public void setIdmotivo(int idmotivo){
        this.idmotivo = idmotivo;
    }
    public void setIdalmacen(int idalmacen){
        this.idalmacen = idalmacen;
    }
    public int getIdentrada(){
        return identrada;
    }
    public int getIdordencompra(){
        return idordencompra;
    }
    public int getIdfacturaorden(){
        return idfacturaorden;
    }
    public int getIdproveedor(){
        return idproveedor;
    }
    /**
     * Returns an empty string rather than null when claveentrada is unset; getObservaciones does
     * the same.
     */
    public String getClaveentrada(){
        if( this.claveentrada==null ){
            return "";
        }
        return claveentrada;
    }
    public double getCantidad(){
        return cantidad;
    }
    public int getIdestatus(){
        return idestatus;
    }
    public int getIdpersonal(){
        return idpersonal;
    }
    public String getObservaciones(){
        if( this.observaciones==null ){
            return "";
        }
        return observaciones;
    }
    public int getTipo(){
        return tipo;
    }
    /**
     * No null guard here: fecha is null until setFecha is called, and getHora behaves the same
     * way.
     */
    public Date getFecha(){
        return fecha;
    }
    public Date getHora(){
        return hora;
    }
    public int getIdmotivo(){
        return idmotivo;
    }
    public int getIdalmacen(){
        return idalmacen;
    }
}
