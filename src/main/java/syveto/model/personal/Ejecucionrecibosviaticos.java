/*
 * Holds one 'ejecucionrecibosviaticos' row: an int key, an int tipo and three Date fields, all
 * stored and returned unchanged. No getter replaces null, so each Date read yields null when its
 * setter was never called.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para la tabla 'ejecucionrecibosviaticos'.
 */
public class Ejecucionrecibosviaticos implements GenericModel {
	private int idejecucionrecibosviaticos;
	private int tipo;
	/**
	 * Separate from fecha and hora; the class never relates the three.
	 */
	private Date fechaviaticos;
	private Date fecha;
	private Date hora;
	
    /**
     * Constructor por default.
     */
    public Ejecucionrecibosviaticos() {
    }

    /**
     * Constructor principal de Ejecucionrecibosviaticos.
     */
    public Ejecucionrecibosviaticos(int idejecucionrecibosviaticos) {
        // After the empty constructor only the key is set; tipo stays 0 and the three Dates stay
        // null.
        this();
        this.idejecucionrecibosviaticos = idejecucionrecibosviaticos;
    }

    /**
     * Setter: idejecucionrecibosviaticos
     */
	public void setIdejecucionrecibosviaticos(int idejecucionrecibosviaticos) {
		this.idejecucionrecibosviaticos = idejecucionrecibosviaticos;
	}

    /**
     * Setter: tipo
     */
	public void setTipo(int tipo) {
		// Accepts any int; no fixed set of tipo values is enforced here.
		this.tipo = tipo;
	}

    /**
     * Setter: fechaviaticos
     */
	public void setFechaviaticos(Date fechaviaticos) {
		this.fechaviaticos = fechaviaticos;
	}

    /**
     * Setter: fecha
     */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

    /**
     * Setter: hora
     */
	public void setHora(Date hora) {
		this.hora = hora;
	}

    /**
     * Getter: idejecucionrecibosviaticos
     */
	public int getIdejecucionrecibosviaticos() {
		return idejecucionrecibosviaticos;
	}

    /**
     * Getter: tipo
     */
	public int getTipo() {
		return tipo;
	}

    /**
     * Getter: fechaviaticos
     */
	public Date getFechaviaticos() {
		return fechaviaticos;
	}

    /**
     * Getter: fecha
     */
	public Date getFecha() {
		return fecha;
	}

    /**
     * Getter: hora
     */
	public Date getHora() {
		return hora;
	}
	
}
