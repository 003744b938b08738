/*
 * Represents one operadores row whose one-argument constructor sets idpersonal, while every other
 * field keeps its default. Numeric fields start at 0 and dates at null, and the two string getters
 * hide null behind "".
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Valor objeto de la tabla "operadores" de la DB.
 */
public class Operadores implements GenericModel {

    private int idpersonal;
    private String idusuario;
    private String nombre;
    private int unidad;
    private int status;
    /**
     * No null guard applies to this date, so getFcartanopena returns null until setFcartanopena is
     * called.
     */
    private Date fcartanopena;
    /**
     * Unlike the String cuenta in Ofnacta and Pagoderelaciones, cuenta here is an int, so a value
     * can move between these classes only through an explicit conversion.
     */
    private int cuenta;
    private Date fechamod;
    private Date horamod;

    public Operadores() {
    }

    public Operadores(int idpersonal) {
        this();
        this.idpersonal = idpersonal;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdusuario(String idusuario) {
        this.idusuario = idusuario;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFcartanopena(Date fcartanopena) {
        this.fcartanopena = fcartanopena;
    }

    public void setCuenta(int cuenta) {
        this.cuenta = cuenta;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public String getIdusuario() {
        return this.idusuario == null ? "" : this.idusuario;
    }

    public String getNombre() {
        return this.nombre == null ? "" : this.nombre;
    }

    public int getUnidad() {
        return this.unidad;
    }

    /**
     * Status is returned as stored, and with no setter call it reads 0, which a caller cannot tell
     * apart from a stored 0.
     */
    public int getStatus() {
        return this.status;
    }

    public Date getFcartanopena() {
        return this.fcartanopena;
    }

    public int getCuenta() {
        return this.cuenta;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

}
