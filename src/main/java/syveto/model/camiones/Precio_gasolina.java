package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds one dated price record with a single camioneta rendimiento and factor instead of the
 * trailer and torton pairs found in the diesel records. It only stores and returns values, with no
 * computation. Unset doubles read 0.0 and unset Dates read null; there are no String fields and so
 * no null-to-empty handling.
 */
public class Precio_gasolina implements GenericModel {

    private int idprecio_gasolina;
    /**
     * Reference and actual price are independent; neither setter touches the other.
     */
    private double precio_referencia;
    private double precio_actual;
    private double rendimiento_camioneta;
    private double factor_camioneta;
    /**
     * Kept as given; nothing here fixes its scale or range.
     */
    private double porc_cpac;
    private Date fecha_aplicacion; //Fecha a aplicar.
    private int idpersonal;
    /**
     * Entry date and time are separate Dates and are not derived from fecha_aplicacion.
     */
    private Date fecha;
    private Date hora;

    public Precio_gasolina() {
    }

    /**
     * Sets only the id; the price fields stay 0.0 until set.
     */
    public Precio_gasolina(int idprecio_gasolina) {
        this();
        this.idprecio_gasolina = idprecio_gasolina;
    }

    public void setIdprecio_gasolina(int idprecio_gasolina) {
        this.idprecio_gasolina = idprecio_gasolina;
    }

    public void setPrecio_referencia(double precio_referencia) {
        this.precio_referencia = precio_referencia;
    }

    public void setPrecio_actual(double precio_actual) {
        this.precio_actual = precio_actual;
    }

    public void setRendimiento_camioneta(double rendimiento_camioneta) {
        this.rendimiento_camioneta = rendimiento_camioneta;
    }

    public void setFactor_camioneta(double factor_camioneta) {
        this.factor_camioneta = factor_camioneta;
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

    public int getIdprecio_gasolina() {
        return idprecio_gasolina;
    }

    public double getPrecio_referencia() {
        return precio_referencia;
    }

    public double getPrecio_actual() {
        return precio_actual;
    }

    public double getRendimiento_camioneta() {
        return rendimiento_camioneta;
    }

    public double getFactor_camioneta() {
        return factor_camioneta;
    }

    public double getPorc_cpac() {
        return porc_cpac;
    }

    /**
     * Returns the held Date reference, not a copy.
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
