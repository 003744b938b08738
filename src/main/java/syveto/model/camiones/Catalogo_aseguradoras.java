/*
 * Mutable catalog record with an int idaseguradora, a nombre, an int estatus, a single
 * fechahoramod Date and the idpersonal who changed it. Values come back as set, except a null
 * nombre, which reads as "".
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_aseguradoras implements GenericModel {
    private int idaseguradora;
    private String nombre;
    private int estatus;
    /**
     * One Date holds both date and time, unlike the separate fecha and hora pairs in the sibling
     * classes.
     */
    private Date fechahoramod;
    private int idpersonal;

    public Catalogo_aseguradoras() {
    }

    /**
     * Sets only the id; nombre and fechahoramod stay null, and estatus and idpersonal stay 0.
     */
    public Catalogo_aseguradoras(int idaseguradora) {
        this();
        this.idaseguradora = idaseguradora;
    }

    //<editor-fold defaultstate="collapsed" desc="Setters">
    public void setIdaseguradora(int idaseguradora) {
        this.idaseguradora = idaseguradora;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechahoramod(Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Getters">
    public int getIdaseguradora() {
        return idaseguradora;
    }

    public String getNombre() {
        // Null nombre reads as "" so a record with only its id set still gives a String.
        if (this.nombre == null) return "";
        return this.nombre;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechahoramod() {
        return fechahoramod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    //</editor-fold>

}
