/*
 * Mutable catalog record for an element with an int id, a nombre_elemento, int tipo and estatus
 * codes, and the idpersonal plus separate fecha and hora Dates of its entry. Values come back as
 * set, except a null nombre_elemento, which reads as "".
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_elementos implements GenericModel {
    private int id_catalogo_elementos;
    private String nombre_elemento;
    private int tipo;
    private int estatus;
    private int idpersonal;
    private Date fecha;
    private Date hora;

    public Catalogo_elementos() {
    }

    /**
     * Sets only the id; the name and Dates stay null and tipo, estatus and idpersonal stay 0.
     */
    public Catalogo_elementos(int id_catalogo_elementos) {
        this();
        this.id_catalogo_elementos = id_catalogo_elementos;
    }

    //<editor-fold defaultstate="collapsed" desc="Setters">
    public void setId_catalogo_elementos(int id_catalogo_elementos) {
        this.id_catalogo_elementos = id_catalogo_elementos;
    }

    public void setNombre_elemento(String nombre_elemento) {
        this.nombre_elemento = nombre_elemento;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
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

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Getters">
    public int getId_catalogo_elementos() {
        return id_catalogo_elementos;
    }

    public String getNombre_elemento() {
        // Null nombre_elemento reads as "", so listing code can show it without a null check.
        if (this.nombre_elemento == null) return "";
        return this.nombre_elemento;
    }

    /**
     * No range is enforced on tipo; an unset value reads 0.
     */
    public int getTipo() {
        return tipo;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Returns the stored Date reference itself, so a caller changing it changes this record.
     */
    public Date getHora() {
        return hora;
    }

    //</editor-fold>

}
