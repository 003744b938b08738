/*
 * Stores one 'evidencias_incumplimiento_politica' row: an id, a String idvale with an int
 * tipovale, two personal ids, nombre_evidencia and ruta_evidencia strings, and the change time
 * split into fechamod and horamod. Setters assign without checks and getters return fields
 * unchanged, except that the three String getters return an empty string for null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para la tabla 'evidencias_incumplimiento_politica'.
 */
public class Evidencias_incumplimiento_politica implements GenericModel {
	/**
	 * Key set by the one-argument constructor; it reads 0 otherwise.
	 */
	private int idevdencia;
	/**
	 * idvale is a String while tipovale is an int; the class keeps no rule linking the two.
	 */
	private String idvale;
	private int tipovale;
	/**
	 * idpersonal and idpersonal_captura are independent ints and may hold the same or different
	 * values.
	 */
	private int idpersonal;
	private String nombre_evidencia;
	/**
	 * Stored as given; nothing in the class checks that the path exists or matches
	 * nombre_evidencia.
	 */
	private String ruta_evidencia;
	private int idpersonal_captura;
	private Date fechamod;
	private Date horamod;
	
    /**
     * Constructor por default.
     */
    public Evidencias_incumplimiento_politica() {
    }

    /**
     * Constructor principal de Evidencias_incumplimiento_politica.
     */
    public Evidencias_incumplimiento_politica(int idevdencia) {
        // Only the key is set; the Strings and Dates stay null and the other ints stay 0.
        this();
        this.idevdencia = idevdencia;
    }

    /**
     * Setter: idevdencia
     */
	public void setIdevdencia(int idevdencia) {
		this.idevdencia = idevdencia;
	}

    /**
     * Setter: idvale
     */
	public void setIdvale(String idvale) {
		this.idvale = idvale;
	}

    /**
     * Setter: tipovale
     */
	public void setTipovale(int tipovale) {
		this.tipovale = tipovale;
	}

    /**
     * Setter: idpersonal
     */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

    /**
     * Setter: nombre_evidencia
     */
	public void setNombre_evidencia(String nombre_evidencia) {
		this.nombre_evidencia = nombre_evidencia;
	}

    /**
     * Setter: ruta_evidencia
     */
	public void setRuta_evidencia(String ruta_evidencia) {
		this.ruta_evidencia = ruta_evidencia;
	}

    /**
     * Setter: idpersonal_captura
     */
	public void setIdpersonal_captura(int idpersonal_captura) {
		this.idpersonal_captura = idpersonal_captura;
	}

    /**
     * Setter: fechamod
     */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

    /**
     * Setter: horamod
     */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

    /**
     * Getter: idevdencia
     */
	public int getIdevdencia() {
		return idevdencia;
	}

    /**
     * Getter: idvale
     */
	public String getIdvale() {
		if (idvale == null)return "";
		return idvale;
	}

    /**
     * Getter: tipovale
     */
	public int getTipovale() {
		return tipovale;
	}

    /**
     * Getter: idpersonal
     */
	public int getIdpersonal() {
		return idpersonal;
	}

    /**
     * Getter: nombre_evidencia
     */
	public String getNombre_evidencia() {
		if (nombre_evidencia == null)return "";
		return nombre_evidencia;
	}

    /**
     * Getter: ruta_evidencia
     */
	public String getRuta_evidencia() {
		// Returns "" when no path was set, so callers testing for a missing path should check
		// isEmpty rather than null.
		if (ruta_evidencia == null)return "";
		return ruta_evidencia;
	}

    /**
     * Getter: idpersonal_captura
     */
	public int getIdpersonal_captura() {
		return idpersonal_captura;
	}

    /**
     * Getter: fechamod
     */
	public Date getFechamod() {
		return fechamod;
	}

    /**
     * Getter: horamod
     */
	public Date getHoramod() {
		return horamod;
	}
	
}
