/*
 * Holds the same fields as Precio_diesel under a separately named id, with the same plain setters
 * and getters and no computation. The two classes share no code, so a field added to one must be
 * added to the other by hand if they are to stay alike. Unset doubles read 0.0 and unset Dates
 * read null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Precio_diesel_b implements GenericModel {

    /**
     * Only this id differs in name from Precio_diesel; getIdprecio_diesel_b and
     * setIdprecio_diesel_b are the only accessors without a match there.
     */
    private int idprecio_diesel_b;
    private double precio_referencia;
    private double precio_actual;
    /**
     * Trailer and torton values are held as independent pairs; nothing relates them.
     */
    private double rendimiento_trailer;
    private double rendimiento_torton;
    private double factor_trailer;
    private double factor_torton;
    /**
     * Stored without range checks, so any double, negative included, is accepted.
     */
    private double porc_cpac;
    private Date fecha_aplicacion; //Fecha a aplicar.
    private int idpersonal;
    /**
     * Entry date and time are separate from fecha_aplicacion and are not derived from it.
     */
    private Date fecha;
    private Date hora;

    public Precio_diesel_b() {
    }

    /**
     * Chains to the empty constructor and sets only the id.
     */
    public Precio_diesel_b(int idprecio_diesel_b) {
        this();
        this.idprecio_diesel_b = idprecio_diesel_b;
    }

    public void setIdprecio_diesel_b(int idprecio_diesel_b) {
        this.idprecio_diesel_b = idprecio_diesel_b;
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

    public int getIdprecio_diesel_b() {
        return idprecio_diesel_b;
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
     * Returns the stored Date object, not a copy.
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
