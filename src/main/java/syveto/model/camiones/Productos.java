package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Class: Productos
 */
public class Productos implements GenericModel {

    /**
     * idProducto
     */
    private int idproducto;
    
    /**
     * nombre
     */
    private String nombre;
    
    /**
     * fechaAlta
     */
    private Date fechaalta;
    
    /**
     * idPersonal
     */
    private int idpersonal;
    

    
    /**
     * Productos Constructor por defecto
     */
    public Productos() {
    }


    /**
     * Productos Constructor que recibe los valores del primary key
     */
    public Productos(int idproducto) {
        this();
        // Only the key is set. nombre reads back as "" and fechaalta stays null until set.
        this.idproducto = idproducto;
    }


    /**
     * Metodo que define la propiedad idProducto
     */
    public void setIdproducto(int idproducto) {
        this.idproducto = idproducto;
    }


    /**
     * Metodo que define la propiedad nombre
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }


    /**
     * Metodo que define la propiedad fechaAlta
     */
    public void setFechaalta(Date fechaalta) {
        // The Date reference is stored, not copied.
        this.fechaalta = fechaalta;
    }


    /**
     * Metodo que define la propiedad idPersonal
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }


    /**
     * Metodo que obtiene la propiedad idProducto
     */
    public int getIdproducto() {
        return this.idproducto;
    }


    /**
     * Metodo que obtiene la propiedad nombre
     */
    public String getNombre() {
        // null comes back as "", so callers can use the name without a null check.
        if (this.nombre == null) {
            return "";
        };
        return this.nombre;
    }


    /**
     * Metodo que obtiene la propiedad fechaAlta
     */
    public Date getFechaalta() {
        return this.fechaalta;
    }


    /**
     * Metodo que obtiene la propiedad idPersonal
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }


}
