/*
 * Holds one record of idparametro, a text nombre, an int idpersonal and two Date fields, filled
 * through setters and read through getters. getNombre is the only getter that replaces null,
 * returning an empty string instead.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Parametrosvales implements GenericModel {
    private int idparametro;
    private String nombre;
    private int idpersonal;
    private Date fecha;
    private Date hora;

    public Parametrosvales() {
    }

    /**
     * Sets only idparametro; nombre reads as empty, idpersonal as 0 and both Dates as null until
     * set.
     */
    public Parametrosvales(int idparametro) {
        this.idparametro = idparametro;
    }

    public void setIdparametro(int idparametro) {
        this.idparametro = idparametro;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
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

    public int getIdparametro() {
        return idparametro;
    }

    public String getNombre() {
        if (nombre == null) return "";
        return nombre;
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
