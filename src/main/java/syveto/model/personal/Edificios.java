package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para la tabla 'edificios'.
 */
public class Edificios implements GenericModel {
	/**
	 * idedificio defaults to 0 and fechaalta to null; nombre reads as "" when null.
	 */
	private int idedificio;
	private String nombre;
	private Date fechaalta;
	
    /**
     * Constructor por default.
     */
    public Edificios() {
    }

    /**
     * Constructor principal de Edificios.
     */
    public Edificios(int idedificio) {
        // Only the key is set here.
        this();
        this.idedificio = idedificio;
    }

    /**
     * Setter: idedificio
     */
	public void setIdedificio(int idedificio) {
		this.idedificio = idedificio;
	}

    /**
     * Setter: nombre
     */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

    /**
     * Setter: fechaalta
     */
	public void setFechaalta(Date fechaalta) {
		this.fechaalta = fechaalta;
	}

    /**
     * Getter: idedificio
     */
	public int getIdedificio() {
		return idedificio;
	}

    /**
     * Getter: nombre
     */
	public String getNombre() {
		// An unset name and an empty name both come back as "".
		if (nombre == null)return "";
		return nombre;
	}

    /**
     * Getter: fechaalta
     */
	public Date getFechaalta() {
		return fechaalta;
	}
	
}
