/*
 * Holds one pagoderelaciones row. The four-argument constructor sets numerorelacion, idoficina,
 * idgasolinera and tipo. Cuenta, poliza, importe, referencia, fecha, hora and idpersonal keep
 * their defaults (null, 0 or 0.0) until their setters run.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Valor objeto de la tabla "pagoderelaciones" de la DB.
 */
public class Pagoderelaciones implements GenericModel {

    private int numerorelacion;
    private String cuenta;
    /**
     * poliza is a long, the only 64-bit field here, so it can hold values above Integer.MAX_VALUE
     * (2147483647) that the int fields cannot.
     */
    private long poliza;
    /**
     * importe is a double, and neither its setter nor its getter rounds it or checks its sign.
     */
    private double importe;
    private String referencia;
    private String idoficina;
    private Date fecha;
    private Date hora;
    private int idpersonal;
    private int idgasolinera;
    private int tipo;

    public Pagoderelaciones() {
    }

    public Pagoderelaciones(int numerorelacion, String idoficina, int idgasolinera, int tipo) {
        this();
        this.numerorelacion = numerorelacion;
        this.idoficina = idoficina;
        this.idgasolinera = idgasolinera;
        this.tipo = tipo;
    }

    public void setNumerorelacion(int numerorelacion) {
        this.numerorelacion = numerorelacion;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public void setPoliza(long poliza) {
        this.poliza = poliza;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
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

    public void setIdgasolinera(int idgasolinera) {
        this.idgasolinera = idgasolinera;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getNumerorelacion() {
        return this.numerorelacion;
    }

    public String getCuenta() {
        // cuenta, referencia and idoficina all read back as "" when null; for example, new
        // Pagoderelaciones(1, null, 2, 3).getIdoficina() returns "".
        return this.cuenta == null ? "" : this.cuenta;
    }

    public long getPoliza() {
        return this.poliza;
    }

    public double getImporte() {
        return this.importe;
    }

    public String getReferencia() {
        return this.referencia == null ? "" : this.referencia;
    }

    public String getIdoficina() {
        return this.idoficina == null ? "" : this.idoficina;
    }

    public Date getFecha() {
        // fecha and hora are separate Date fields with no null guard, and the constructor leaves
        // both null.
        return this.fecha;
    }

    public Date getHora() {
        return this.hora;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public int getIdgasolinera() {
        return this.idgasolinera;
    }

    public int getTipo() {
        // tipo defaults to 0 only under the empty constructor, because the four-argument one
        // stores whatever value is passed.
        return this.tipo;
    }

}
