/*
 * Holds one dated set of double values, most in trailer and torton pairs, plus a percentage, an
 * application date and the personnel id and date and time of the entry. Nothing is computed from
 * these fields here: each getter returns exactly what its setter stored, and unset doubles read
 * 0.0. No field is a String, so no getter performs the null-to-empty conversion used by other
 * records in this package.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Precio_diesel implements GenericModel {

    private int idprecio_diesel;
    /**
     * Reference and actual price are independent doubles; this class neither compares them nor
     * derives a difference.
     */
    private double precio_referencia;
    private double precio_actual;
    /**
     * Each rendimiento and factor field has a trailer and a torton form, set separately; setting
     * one never changes its pair.
     */
    private double rendimiento_trailer;
    private double rendimiento_torton;
    private double factor_trailer;
    private double factor_torton;
    /**
     * Stored as passed in; nothing here fixes whether 10 or 0.10 is expected.
     */
    private double porc_cpac;
    private Date fecha_aplicacion; //Fecha a aplicar.
    private int idpersonal;
    /**
     * fecha and hora are separate from fecha_aplicacion; nothing keeps them in order or in step.
     */
    private Date fecha;
    private Date hora;

    public Precio_diesel() {
    }

    /**
     * Sets only the id; all doubles stay 0.0 and all Dates null until set.
     */
    public Precio_diesel(int idprecio_diesel) {
        this();
        this.idprecio_diesel = idprecio_diesel;
    }

    public void setIdprecio_diesel(int idprecio_diesel) {
        this.idprecio_diesel = idprecio_diesel;
    }

    public void setPrecio_referencia(double precio_referencia) {
        this.precio_referencia = precio_referencia;
    }

    public void setPrecio_actual(double precio_actual) {
        this.precio_actual = precio_actual;
    }

    public void setRendimiento_trailer(double rendimiento_trailer) {
        this.rendimiento_trailer = rendimiento_trailer;
    }

    public void setRendimiento_torton(double rendimiento_torton) {
        this.rendimiento_torton = rendimiento_torton;
    }

    public void setFactor_trailer(double factor_trailer) {
        this.factor_trailer = factor_trailer;
    }

    public void setFactor_torton(double factor_torton) {
        this.factor_torton = factor_torton;
    }

    public void setPorc_cpac(double porc_cpac) {
        this.porc_cpac = porc_cpac;
    }

    public void setFecha_aplicacion(Date fecha_aplicacion) {
        this.fecha_aplicacion = fecha_aplicacion;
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

    public int getIdprecio_diesel() {
        return idprecio_diesel;
    }

    public double getPrecio_referencia() {
        return precio_referencia;
    }

    public double getPrecio_actual() {
        return precio_actual;
    }

    public double getRendimiento_trailer() {
        return rendimiento_trailer;
    }

    public double getRendimiento_torton() {
        return rendimiento_torton;
    }

    public double getFactor_trailer() {
        return factor_trailer;
    }

    public double getFactor_torton() {
        return factor_torton;
    }

    public double getPorc_cpac() {
        return porc_cpac;
    }

    /**
     * Returns the held Date reference, or null when unset.
     */
    public Date getFecha_aplicacion() {
        return fecha_aplicacion;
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
