/*
 * Holds one price record identified by idPrecio_Diesel_TarifaCompletos: a current price, two
 * rendimiento values, two percentages and one more double, plus the entry date, time and personnel
 * id. Getters return values exactly as set, with no derived results, and unset doubles read 0.0.
 * Unlike the other diesel records in this package, it has no reference price and no application
 * date.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Precio_dieseltc implements GenericModel {

    /**
     * The only field set by the one-argument constructor.
     */
    private int idPrecio_Diesel_TarifaCompletos;
    private double precio_actual;
    private Date fecha;
    private Date hora;
    private int idpersonal;
    /**
     * Torton and trailer rendimiento values are separate doubles set independently.
     */
    private double rendimientoTorton;
    private double rendimientoTrailer;
    /**
     * The two percentages are kept as given; nothing here checks their sum or their scale.
     */
    private double porcentajeAdministracion;
    private double porcentajeBonoOperador;
    /**
     * A plain double with no link to precio_actual inside this class.
     */
    private double dieselCDP;

    public Precio_dieseltc() {
    }

    /**
     * Sets the id after the empty constructor; every other field keeps its default.
     */
    public Precio_dieseltc(int idPrecio_Diesel_TarifaCompletos) {
        this();
        this.idPrecio_Diesel_TarifaCompletos = idPrecio_Diesel_TarifaCompletos;
    }

    public void setIdPrecio_Diesel_TarifaCompletos(int idPrecio_Diesel_TarifaCompletos) {
        this.idPrecio_Diesel_TarifaCompletos = idPrecio_Diesel_TarifaCompletos;
    }

    public void setPrecio_actual(double precio_actual) {
        this.precio_actual = precio_actual;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setRendimientoTorton(double rendimientoTorton) {
        this.rendimientoTorton = rendimientoTorton;
    }

    public void setRendimientoTrailer(double rendimientoTrailer) {
        this.rendimientoTrailer = rendimientoTrailer;
    }

    public void setPorcentajeAdministracion(double porcentajeAdministracion) {
        this.porcentajeAdministracion = porcentajeAdministracion;
    }

    public void setPorcentajeBonoOperador(double porcentajeBonoOperador) {
        this.porcentajeBonoOperador = porcentajeBonoOperador;
    }

    public void setDieselCDP(double dieselCDP) {
        this.dieselCDP = dieselCDP;
    }

    public int getIdPrecio_Diesel_TarifaCompletos() {
        return idPrecio_Diesel_TarifaCompletos;
    }

    public double getPrecio_actual() {
        return precio_actual;
    }

    /**
     * Returns the stored Date reference, or null if setFecha was never called.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public double getRendimientoTorton() {
        return rendimientoTorton;
    }

    public double getRendimientoTrailer() {
        return rendimientoTrailer;
    }

    public double getPorcentajeAdministracion() {
        return porcentajeAdministracion;
    }

    public double getPorcentajeBonoOperador() {
        return porcentajeBonoOperador;
    }

    public double getDieselCDP() {
        return dieselCDP;
    }
}
