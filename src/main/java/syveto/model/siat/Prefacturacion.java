/*
 * Mutable bean implementing GenericModel with seventeen fields: fifteen ints and two Dates, fecha
 * and hora. Unlike the other classes here, it declares no constructor, so only Java's implicit
 * no-argument constructor exists and no field, not even idprefactura, can be set when the object
 * is built. Each setter stores its argument and each getter returns it. There are no String
 * fields, so there is no null-to-"" handling, and no logic ties any fields together.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 *  Prefacturacion model entity.
 */
public class Prefacturacion implements GenericModel {

    /**
     * Every int field here starts at 0; since 0 is also a valid int, a getter that returns 0
     * doesn't show whether its setter was called.
     */
    private int idordenservicio;
    private int idordenactividad;
    private int idrefaccion;
    private int nomovimiento;
    private int tipomovimiento;
    private int idsocio;
    private int idunidad;
    private int idtipounidad;
    private int tipoorden;
    /**
     * facturada and estatusaccion are plain ints with no range check, so any value the caller
     * passes is stored.
     */
    private int facturada;
    private int estatusaccion;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    /**
     * autorizadopor, idfactura and idprefactura come after the timestamp fields and, like the
     * rest, are written only by their own setters.
     */
    private int autorizadopor;
    private int idfactura;
    private int idprefactura;
    
    public void setIdordenservicio(int idordenservicio) {
        this.idordenservicio = idordenservicio;
    }

    public void setIdordenactividad(int idordenactividad) {
        this.idordenactividad = idordenactividad;
    }

    public void setIdrefaccion(int idrefaccion) {
        this.idrefaccion = idrefaccion;
    }

    public void setNomovimiento(int nomovimiento) {
        this.nomovimiento = nomovimiento;
    }

    public void setTipomovimiento(int tipomovimiento) {
        this.tipomovimiento = tipomovimiento;
    }

    public void setIdsocio(int idsocio) {
        this.idsocio = idsocio;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public void setTipoorden(int tipoorden) {
        this.tipoorden = tipoorden;
    }

    public void setFacturada(int facturada) {
        this.facturada = facturada;
    }

    public void setEstatusaccion(int estatusaccion) {
        this.estatusaccion = estatusaccion;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Keeps the caller's Date object itself, so changing it afterwards changes what getFecha
     * returns.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setAutorizadopor(int autorizadopor) {
        this.autorizadopor = autorizadopor;
    }

    public void setIdfactura(int idfactura) {
        this.idfactura = idfactura;
    }

    public void setIdprefactura(int idprefactura) {
        this.idprefactura = idprefactura;
    }

    
    
    public int getIdordenservicio() {
        return this.idordenservicio;
    }

    public int getIdordenactividad() {
        return this.idordenactividad;
    }

    public int getIdrefaccion() {
        return this.idrefaccion;
    }

    public int getNomovimiento() {
        return this.nomovimiento;
    }

    public int getTipomovimiento() {
        return this.tipomovimiento;
    }

    public int getIdsocio() {
        return this.idsocio;
    }

    public int getIdunidad() {
        return this.idunidad;
    }

    public int getIdtipounidad() {
        return this.idtipounidad;
    }

    public int getTipoorden() {
        return this.tipoorden;
    }

    public int getFacturada() {
        return this.facturada;
    }

    public int getEstatusaccion() {
        return this.estatusaccion;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public Date getFecha() {
        return this.fecha;
    }

    public Date getHora() {
        return this.hora;
    }

    public int getAutorizadopor() {
        return this.autorizadopor;
    }

    public int getIdfactura() {
        return this.idfactura;
    }

    /**
     * Returns 0 until setIdprefactura is called, because no constructor assigns it.
     */
    public int getIdprefactura() {
        return this.idprefactura;
    }
}
