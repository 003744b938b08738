/*
 * Holds one record of idparte, an int tipo, a text nombre and two separate Date fields. Values are
 * stored exactly as they are passed to the setters.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Partes implements GenericModel {
    private int idparte;
    private int tipo;
    private String nombre;
    private Date fecha;
    private Date hora;

    public Partes() {
    }

    /**
     * Sets only idparte; tipo stays 0, nombre reads as empty and the Dates stay null.
     */
    public Partes(int idparte) {
        this.idparte = idparte;
    }

    public void setIdparte(int idparte) {
        this.idparte = idparte;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public int getIdparte() {
        return idparte;
    }

    public int getTipo() {
        return tipo;
    }

    /**
     * Never returns null: a null or unset nombre reads as an empty string.
     */
    public String getNombre() {
        if (nombre == null) return "";
        return nombre;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

}
