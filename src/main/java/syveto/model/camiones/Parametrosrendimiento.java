/*
 * Holds one record with an int valor, a text nombre, an int altapor and two Date fields. Here
 * valor is an int, so an unset value reads as 0, and a getter cannot tell that from a stored 0.
 * getNombre returns an empty string for null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Parametrosrendimiento implements GenericModel {
    private int idparametro;
    private String nombre;
    private int valor;
    private int altapor;
    private Date fecha;
    private Date hora;

    public Parametrosrendimiento() {
    }

    /**
     * Sets only idparametro; the other fields keep their defaults of 0, null or empty text.
     */
    public Parametrosrendimiento(int idparametro) {
        this.idparametro = idparametro;
    }

    public void setIdparametro(int idparametro) {
        this.idparametro = idparametro;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }

    public void setAltapor(int altapor) {
        this.altapor = altapor;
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

    public int getValor() {
        return valor;
    }

    public int getAltapor() {
        return altapor;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

}
