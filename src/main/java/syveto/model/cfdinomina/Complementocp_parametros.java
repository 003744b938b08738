/*
 * Holds one parameter entry keyed by the int idparametro: a name, a description, a value kept as a
 * String, the int idpersonal and two modification Dates. Only idparametro is set by the
 * constructor, and the rest comes from setters with no checks.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Complementocp_parametros implements GenericModel{
    private int idparametro;
    private String nombre;
    private String descripcion;
    private String valor;
    private int idpersonal;
    private java.util.Date fechamod;
    private java.util.Date horamod;

    public Complementocp_parametros() {
    }

    public Complementocp_parametros(int idparametro) {
        this();
        this.idparametro = idparametro;
    }


    public void setIdparametro(int idparametro) {
        this.idparametro = idparametro;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(java.util.Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(java.util.Date horamod) {
        this.horamod = horamod;
    }

    public int getIdparametro() {
        return idparametro;
    }

    public String getNombre() { if (nombre==null){ return ""; }
        return nombre;
    }

    public String getDescripcion() { if (descripcion==null){ return ""; }
        return descripcion;
    }

    /**
     * valor is kept as text and never parsed, so a caller needing a number or flag must convert it
     * itself. An unset value arrives as "", and that conversion has to handle it.
     */
    public String getValor() { if (valor==null){ return ""; }
        return valor;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public java.util.Date getFechamod() {
        return fechamod;
    }

    public java.util.Date getHoramod() {
        return horamod;
    }
}
