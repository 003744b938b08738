/*
 * Holds one product record: an int id, a name, an int idempaque, a Date fechaalta and an int
 * altapor. All are filled through setters without checks, and getNombre alone turns null into "".
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Productos implements GenericModel {

    private int idproducto;
    private String nombre;
    private int idempaque;
    private Date fechaalta;
    private int altapor;

    public Productos() {

    }

    /**
     * Sets only idproducto. nombre stays null (read as ""), idempaque and altapor stay 0, and
     * fechaalta stays null.
     */
    public Productos(int idproducto) {
        this();
        this.idproducto = idproducto;
    }

    public void setIdproducto(int idproducto) {
        this.idproducto = idproducto;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setIdempaque(int idempaque) {
        this.idempaque = idempaque;
    }

    /**
     * Stores the Date reference as given; nothing here fills in a date automatically, so an unset
     * one stays null.
     */
    public void setFechaalta(Date fechaalta) {
        this.fechaalta = fechaalta;
    }

    public void setAltapor(int altapor) {
        this.altapor = altapor;
    }

    public int getIdproducto() {
        return idproducto;
    }

    public String getNombre() {
        // A null nombre is returned as "", so callers reading the name never get null, even for a
        // product built with only its id.
        if (this.nombre == null) {
            return "";
        }
        return nombre;
    }

    public int getIdempaque() {
        return idempaque;
    }

    public Date getFechaalta() {
        return fechaalta;
    }

    public int getAltapor() {
        return altapor;
    }

}
