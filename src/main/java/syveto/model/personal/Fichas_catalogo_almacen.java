/*
 * Holds one 'fichas_catalogo_almacen' row keyed by the String clave, with a nombre, a costo, an
 * idproducto, observaciones and two int codes. Every setter stores its argument as given and every
 * getter returns it, with the four String getters turning null into an empty string.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

/**
 * Clase para la tabla 'fichas_catalogo_almacen'.
 */
public class Fichas_catalogo_almacen implements GenericModel {
	private String clave;
	private String nombre;
	/**
	 * costo is a String, not a number, so any arithmetic needs parsing by the caller, and an unset
	 * costo reads as "" rather than 0.
	 */
	private String costo;
	/**
	 * A plain int; an unset value reads as 0, and the class does not check any row it may refer
	 * to.
	 */
	private int idproducto;
	private String observaciones;
	private int categoria_ficha;
	private int estatus_ficha;
	
    /**
     * Constructor por default.
     */
    public Fichas_catalogo_almacen() {
    }

    /**
     * Constructor principal de Fichas_catalogo_almacen.
     */
    public Fichas_catalogo_almacen(String clave) {
        this();
        // After the empty constructor, which does nothing, only clave is set; the other String
        // fields read as "" and the ints as 0.
        this.clave = clave;
    }

    /**
     * Setter: clave
     */
	public void setClave(String clave) {
		this.clave = clave;
	}

    /**
     * Setter: nombre
     */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

    /**
     * Setter: costo
     */
	public void setCosto(String costo) {
		this.costo = costo;
	}

    /**
     * Setter: idproducto
     */
	public void setIdproducto(int idproducto) {
		this.idproducto = idproducto;
	}

    /**
     * Setter: observaciones
     */
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

    /**
     * Setter: categoria_ficha
     */
	public void setCategoria_ficha(int categoria_ficha) {
		this.categoria_ficha = categoria_ficha;
	}

    /**
     * Setter: estatus_ficha
     */
	public void setEstatus_ficha(int estatus_ficha) {
		this.estatus_ficha = estatus_ficha;
	}

    /**
     * Getter: clave
     */
	public String getClave() {
		if (clave == null)return "";
		return clave;
	}

    /**
     * Getter: nombre
     */
	public String getNombre() {
		if (nombre == null)return "";
		return nombre;
	}

    /**
     * Getter: costo
     */
	public String getCosto() {
		// Returns "" for null, so Double.parseDouble(getCosto()) on an unset costo throws
		// NumberFormatException.
		if (costo == null)return "";
		return costo;
	}

    /**
     * Getter: idproducto
     */
	public int getIdproducto() {
		return idproducto;
	}

    /**
     * Getter: observaciones
     */
	public String getObservaciones() {
		if (observaciones == null)return "";
		return observaciones;
	}

    /**
     * Getter: categoria_ficha
     */
	public int getCategoria_ficha() {
		return categoria_ficha;
	}

    /**
     * Getter: estatus_ficha
     */
	public int getEstatus_ficha() {
		return estatus_ficha;
	}
	
}
