/*
 * Holds one record with an int idparametro, three text fields, an int idpersonal and two Date
 * fields, filled through setters and read back through getters. The text getters never return
 * null: an unset or null-set field reads as an empty string. A caller therefore cannot tell a
 * missing value from one that was set to an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Parametroslogistica implements GenericModel {
    private int idparametro;
    private String nombre;
    /**
     * valor is kept as text, unlike the int valor in Parametrosrendimiento, so any numeric use is
     * left to the caller.
     */
    private String valor;
    private String descripcion;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;

    public Parametroslogistica() {
    }

    /**
     * Sets only idparametro; the Strings read as empty, idpersonal as 0 and the Dates as null
     * until set.
     */
    public Parametroslogistica(int idparametro) {
        this.idparametro = idparametro;
    }

    public void setIdparametro(int idparametro) {
        this.idparametro = idparametro;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public int getIdparametro() {
        return idparametro;
    }

    public String getNombre() {
        if (nombre == null) return "";
        return nombre;
    }

    public String getValor() {
        if (valor == null) return "";
        return valor;
    }

    public String getDescripcion() {
        if (descripcion == null) return "";
        return descripcion;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

}
