/*
 * Carries one row of the 'depositosaoperadoreshost' table: five private fields behind plain
 * getters and setters with no checks. It has the same id, idpersonal, fecha, hora and referencia
 * fields as the historico model but none of its other columns. Only the referencia getter
 * substitutes an empty string for null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para la tabla 'depositosaoperadoreshost'.
 */
public class Depositosaoperadoreshost implements GenericModel {
	private int iddepositosaoperadores;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private String referencia;
	
    /**
     * Constructor por default.
     */
    public Depositosaoperadoreshost() {
    }

    /**
     * Constructor principal de Depositosaoperadoreshost.
     */
    public Depositosaoperadoreshost(int iddepositosaoperadores) {
        // Delegates to the empty constructor, then sets only the id; idpersonal stays 0 and the
        // Date and String fields stay null.
        this();
        this.iddepositosaoperadores = iddepositosaoperadores;
    }

    /**
     * Setter: iddepositosaoperadores
     */
	public void setIddepositosaoperadores(int iddepositosaoperadores) {
		this.iddepositosaoperadores = iddepositosaoperadores;
	}

    /**
     * Setter: idpersonal
     */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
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
     * Setter: referencia
     */
	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

    /**
     * Getter: iddepositosaoperadores
     */
	public int getIddepositosaoperadores() {
		return iddepositosaoperadores;
	}

    /**
     * Getter: idpersonal
     */
	public int getIdpersonal() {
		return idpersonal;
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

    /**
     * Getter: referencia
     */
	public String getReferencia() {
		// An unset or null referencia reads as "", so callers cannot tell it apart from an
		// explicit empty value.
		if (referencia == null)return "";
		return referencia;
	}
	
}
