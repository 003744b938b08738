/*
 * Represents one 'evidencia_solicitud_comprobacion_gastos_personal' row that ties its own id to an
 * idevidencias_siniestro_unidad and an idsolicitud_comprobacion, and records who changed it, when,
 * and an estatus. Every field is an int except fechahoramod, and all pass through setters and
 * getters unchanged. With no String fields there is no null substitution, and getFechahoramod is
 * the only getter that can return null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para la tabla 'evidencia_solicitud_comprobacion_gastos_personal'.
 */
public class Evidencia_solicitud_comprobacion_gastos_personal implements GenericModel {
	/**
	 * The row's own key, set by the one-argument constructor; it reads 0 if never assigned.
	 */
	private int idevidencia_solicitud_comprobacion;
	/**
	 * This id and the next are plain ints; the class does not load or check the rows they name.
	 */
	private int idevidencias_siniestro_unidad;
	private int idsolicitud_comprobacion;
	private int idpersonalmod;
	/**
	 * A single Date holding both day and time, unlike the models in this package that split fecha
	 * and hora.
	 */
	private Date fechahoramod;
	/**
	 * Any int is accepted; an unset value reads as 0, the same as an explicit 0.
	 */
	private int estatus;
	
    /**
     * Constructor por default.
     */
    public Evidencia_solicitud_comprobacion_gastos_personal() {
    }

    /**
     * Constructor principal de Evidencia_solicitud_comprobacion_gastos_personal.
     */
    public Evidencia_solicitud_comprobacion_gastos_personal(int idevidencia_solicitud_comprobacion) {
        // The empty constructor sets nothing, so the other five fields keep their defaults.
        this();
        this.idevidencia_solicitud_comprobacion = idevidencia_solicitud_comprobacion;
    }

    /**
     * Setter: idevidencia_solicitud_comprobacion
     */
	public void setIdevidencia_solicitud_comprobacion(int idevidencia_solicitud_comprobacion) {
		this.idevidencia_solicitud_comprobacion = idevidencia_solicitud_comprobacion;
	}

    /**
     * Setter: idevidencias_siniestro_unidad
     */
	public void setIdevidencias_siniestro_unidad(int idevidencias_siniestro_unidad) {
		this.idevidencias_siniestro_unidad = idevidencias_siniestro_unidad;
	}

    /**
     * Setter: idsolicitud_comprobacion
     */
	public void setIdsolicitud_comprobacion(int idsolicitud_comprobacion) {
		this.idsolicitud_comprobacion = idsolicitud_comprobacion;
	}

    /**
     * Setter: idpersonalmod
     */
	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}

    /**
     * Setter: fechahoramod
     */
	public void setFechahoramod(Date fechahoramod) {
		this.fechahoramod = fechahoramod;
	}

    /**
     * Setter: estatus
     */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

    /**
     * Getter: idevidencia_solicitud_comprobacion
     */
	public int getIdevidencia_solicitud_comprobacion() {
		return idevidencia_solicitud_comprobacion;
	}

    /**
     * Getter: idevidencias_siniestro_unidad
     */
	public int getIdevidencias_siniestro_unidad() {
		return idevidencias_siniestro_unidad;
	}

    /**
     * Getter: idsolicitud_comprobacion
     */
	public int getIdsolicitud_comprobacion() {
		return idsolicitud_comprobacion;
	}

    /**
     * Getter: idpersonalmod
     */
	public int getIdpersonalmod() {
		return idpersonalmod;
	}

    /**
     * Getter: fechahoramod
     */
	public Date getFechahoramod() {
		// Returns the stored Date reference, or null if setFechahoramod was never called.
		return fechahoramod;
	}

    /**
     * Getter: estatus
     */
	public int getEstatus() {
		return estatus;
	}
	
}
