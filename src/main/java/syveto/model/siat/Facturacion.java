/*
 * Holds one Facturacion row as a flat set of mutable fields with getters and setters under
 * GenericModel, combining ids, amounts, status ids and dates in one object. Unlike the other
 * models here it has only a no-argument constructor, so every field, key values included, is set
 * through setters. Until then ints are 0, doubles 0.0 and Dates null. No getter replaces null, and
 * no field is derived from another.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo para la tabla Facturacion
 */

public class Facturacion implements GenericModel {
    private int idordenservicio;
    private int idordenactividad;
    private int idrefaccion;
    private int nomovimiento;
    private int tipomovimiento;
    /**
     * cantidad, costo, iva and retencion are doubles, so sums of them carry binary rounding; for
     * example 0.1 + 0.2 gives 0.30000000000000004, so totals built from these may need rounding
     * before display or comparison.
     */
    private double cantidad;
    private int idsocio;
    /**
     * facturada is an int with no range check; setFacturada stores whatever is passed.
     */
    private int facturada;
    private double costo;
    private double iva;
    private double retencion;
    private int idestatusorden;
    private int idestatusactividad;
    private int idunidad;
    private int idtipounidad;
    private int idpersonal;
    /**
     * fecha, hora and fechafinorden are java.util.Date references kept as given, so they stay null
     * until set and a caller changing a returned Date changes this object.
     */
    private Date fecha;
    private Date hora;
    private int tipoorden;
    private Date fechafinorden;
    private int idfactura;
    private int idactividad;
    private int accidentado;

    /**
     * The only constructor, and it sets nothing; a fresh instance has idordenservicio, idfactura
     * and the other ids at 0, which callers cannot tell apart from a stored 0.
     */
    public Facturacion(){
    }

    public void setIdordenservicio(int idordenservicio){
        this.idordenservicio = idordenservicio;
    }
    public void setIdordenactividad(int idordenactividad){
        this.idordenactividad = idordenactividad;
    }
    public void setIdrefaccion(int idrefaccion){
        this.idrefaccion = idrefaccion;
    }
    public void setNomovimiento(int nomovimiento){
        this.nomovimiento = nomovimiento;
    }
    public void setTipomovimiento(int tipomovimiento){
        this.tipomovimiento = tipomovimiento;
    }
    public void setCantidad(double cantidad){
        this.cantidad = cantidad;
    }
    public void setIdsocio(int idsocio){
        this.idsocio = idsocio;
    }
    public void setFacturada(int facturada){
        this.facturada = facturada;
    }
    public void setCosto(double costo){
        this.costo = costo;
    }
    public void setIva(double iva){
        this.iva = iva;
    }
    public void setRetencion(double retencion){
        this.retencion = retencion;
    }
    public void setIdestatusorden(int idestatusorden){
        this.idestatusorden = idestatusorden;
    }
    public void setIdestatusactividad(int idestatusactividad){
        this.idestatusactividad = idestatusactividad;
    }
    public void setIdunidad(int idunidad){
        this.idunidad = idunidad;
    }
    public void setIdtipounidad(int idtipounidad){
        this.idtipounidad = idtipounidad;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }
    public void setHora(Date hora){
        this.hora = hora;
    }
    public void setTipoorden(int tipoorden){
        this.tipoorden = tipoorden;
    }
    public void setFechafinorden(Date fechafinorden){
        this.fechafinorden = fechafinorden;
    }
    public void setIdfactura(int idfactura){
        this.idfactura = idfactura;
    }
    public void setIdactividad(int idactividad){
        this.idactividad = idactividad;
    }
    public void setAccidentado(int accidentado){
        this.accidentado = accidentado;
    }
    public int getIdordenservicio(){
        return idordenservicio;
    }
    public int getIdordenactividad(){
        return idordenactividad;
    }
    public int getIdrefaccion(){
        return idrefaccion;
    }
    public int getNomovimiento(){
        return nomovimiento;
    }
    public int getTipomovimiento(){
        return tipomovimiento;
    }
    public double getCantidad(){
        return cantidad;
    }
    public int getIdsocio(){
        return idsocio;
    }
    public int getFacturada(){
        return facturada;
    }
    public double getCosto(){
        return costo;
    }
    public double getIva(){
        return iva;
    }
    public double getRetencion(){
        return retencion;
    }
    public int getIdestatusorden(){
        return idestatusorden;
    }
    public int getIdestatusactividad(){
        return idestatusactividad;
    }
    public int getIdunidad(){
        return idunidad;
    }
    public int getIdtipounidad(){
        return idtipounidad;
    }
    public int getIdpersonal(){
        return idpersonal;
    }
    public Date getFecha(){
        return fecha;
    }
    public Date getHora(){
        return hora;
    }
    public int getTipoorden(){
        return tipoorden;
    }
    public Date getFechafinorden(){
        return fechafinorden;
    }
    public int getIdfactura(){
        return idfactura;
    }
    public int getIdactividad(){
        return idactividad;
    }
    public int getAccidentado(){
        return accidentado;
    }
}
