/*
 * Holds one record identified by idpreliquidacion, with unit, trailer, operator and socio numbers,
 * start and end dates and times, litres and kilometres, two city ids, two status values and
 * free-text observations. It implements GenericModelMA rather than the GenericModel used by the
 * other records in this package. Every setter only stores its value; only getObservaciones adds
 * any handling, turning null into "".
 */
package syveto.model.camiones;

import syveto.core.GenericModelMA;

import java.util.Date;

public class PreliqMA implements GenericModelMA {

    /**
     * Only this field is set by the one-argument constructor; all other ints are 0 and all doubles
     * 0.0 until set.
     */
    private int idpreliquidacion;
    private int unidad;
    private int noremolque;
    private int operador;
    private int clave_socio;
    /**
     * Start date and time are two separate Dates, as are fechafin and horafin; nothing checks that
     * the end follows the start.
     */
    private Date fecha;
    private Date hora;
    /**
     * Litres and kilometres are stored independently; no rate or ratio is computed from them here.
     */
    private double litros;
    private double kilometros;
    /**
     * Each status field is a plain int with no range check; 0 is also what an unset field reads.
     */
    private int statustanques;
    /**
     * Two separate city ids set independently; they may hold equal values.
     */
    private int ciudadpuesta;
    private int ciudadunidad;
    private int status;
    private String observaciones;
    private int idpersonal;          //Personal que realizo el movimiento en transaccion.
    private Date fechafin;
    private Date horafin;

    public PreliqMA() {
    }

    /**
     * Chains to the empty constructor and sets only the id.
     */
    public PreliqMA(int idpreliquidacion) {
        this();
        this.idpreliquidacion = idpreliquidacion;
    }

    public void setIdpreliquidacion(int idpreliquidacion) {
        this.idpreliquidacion = idpreliquidacion;
    }

    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }

    public void setNoremolque(int noremolque) {
        this.noremolque = noremolque;
    }

    public void setOperador(int operador) {
        this.operador = operador;
    }

    public void setClave_socio(int clave_socio) {
        this.clave_socio = clave_socio;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setLitros(double litros) {
        this.litros = litros;
    }

    public void setKilometros(double kilometros) {
        this.kilometros = kilometros;
    }

    public void setStatustanques(int statustanques) {
        this.statustanques = statustanques;
    }

    public void setCiudadpuesta(int ciudadpuesta) {
        this.ciudadpuesta = ciudadpuesta;
    }

    public void setCiudadunidad(int ciudadunidad) {
        this.ciudadunidad = ciudadunidad;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechafin(Date fechafin) {
        this.fechafin = fechafin;
    }

    public void setHorafin(Date horafin) {
        this.horafin = horafin;
    }

    public int getIdpreliquidacion() {
        return idpreliquidacion;
    }

    public int getUnidad() {
        return unidad;
    }

    public int getNoremolque() {
        return noremolque;
    }

    public int getOperador() {
        return operador;
    }

    public int getClave_socio() {
        return clave_socio;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public double getLitros() {
        return litros;
    }

    public double getKilometros() {
        return kilometros;
    }

    public int getStatustanques() {
        return statustanques;
    }

    public int getCiudadpuesta() {
        return ciudadpuesta;
    }

    public int getCiudadunidad() {
        return ciudadunidad;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns "" when observaciones is null, so callers can append or display it without a null
     * check.
     */
    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        } else {
            return observaciones;
        }
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Returns the held Date reference, or null while the record has no end date set.
     */
    public Date getFechafin() {
        return fechafin;
    }

    public Date getHorafin() {
        return horafin;
    }
}
