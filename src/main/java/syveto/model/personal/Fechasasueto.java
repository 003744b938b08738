package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para la tabla 'fechasasueto'.
 */
public class Fechasasueto implements GenericModel {
	/**
	 * The key is a Date, and java.util.Date equality compares milliseconds, so two values for the
	 * same day with different times are not equal.
	 */
	private Date fecha;
	private String descripcion;
	private int idpersonal;
	private Date fechamod;
	
    /**
     * Constructor por default.
     */
    public Fechasasueto() {
    }

    /**
     * Constructor principal de Fechasasueto.
     */
    public Fechasasueto(Date fecha) {
        // Stores the given Date without copying, so changing that object later changes this
        // object's key.
        this();
        this.fecha = fecha;
    }

    /**
     * Setter: fecha
     */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

    /**
     * Setter: descripcion
     */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

    /**
     * Setter: idpersonal
     */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

    /**
     * Setter: fechamod
     */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

    /**
     * Getter: fecha
     */
	public Date getFecha() {
		return fecha;
	}

    /**
     * Getter: descripcion
     */
	public String getDescripcion() {
		// An unset descripcion comes back as "".
		if (descripcion == null)return "";
		return descripcion;
	}

    /**
     * Getter: idpersonal
     */
	public int getIdpersonal() {
		return idpersonal;
	}

    /**
     * Getter: fechamod
     */
	public Date getFechamod() {
		return fechamod;
	}
	
}
