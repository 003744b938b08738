/*
 * Holds one record of a completed tramite as mutable fields with paired setters and getters and no
 * logic. id_tramite is kept as a plain int, and no Tramite object is loaded from it. Three of the
 * String getters replace null with "", while getTermino_tramite_realizado returns its field
 * unchanged.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Tramite_realizado implements GenericModel {
	
	private int id_tramite_realizado;
	private Date inicio_tramite_realizado;
	private int id_tramite;
	private String noeconomico;
	/**
	 * The field is named tipounidad, but its accessors are setTipoUnidad and getTipoUnidad.
	 * JavaBeans-style tools therefore see a property named tipoUnidad, not tipounidad.
	 */
	private int tipounidad;
	private String matricula_unidad;
	/**
	 * Defaults to 0.0, so an unset cost reads as zero. Nothing here rounds it or checks its sign.
	 */
	private double costo_tramite_realizado;
	/**
	 * Stored as a String, while the start value is a Date. Its getter has no "" fallback and
	 * returns null when unset.
	 */
	private String termino_tramite_realizado;
	private String observaciones_tramite_realizado;
	private Date fecha_captura_tramite_realizado;
	private int estatus_tramite_realizado;
	
	public Tramite_realizado() {}
	
	public Tramite_realizado(int id_tramite_realizado) {
		this();
		this.id_tramite_realizado = id_tramite_realizado;
	}

	public void setId_tramite_realizado(int id_tramite_realizado) {
		this.id_tramite_realizado = id_tramite_realizado;
	}

	public void setInicio_tramite_realizado(Date inicio_tramite_realizado) {
		this.inicio_tramite_realizado = inicio_tramite_realizado;
	}

	public void setId_tramite(int id_tramite) {
		this.id_tramite = id_tramite;
	}

	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	/**
	 * The parameter name tipo_unidad differs from the field, but the value is stored unchanged.
	 */
	public void setTipoUnidad(int tipo_unidad) {
		this.tipounidad = tipo_unidad;
	}

	public void setMatricula_unidad(String matricula_unidad) {
		this.matricula_unidad = matricula_unidad;
	}

	public void setCosto_tramite_realizado(double costo_tramite_realizado) {
		this.costo_tramite_realizado = costo_tramite_realizado;
	}

	public void setTermino_tramite_realizado(String termino_tramite_realizado) {
		this.termino_tramite_realizado = termino_tramite_realizado;
	}

	public void setObservaciones_tramite_realizado(
			String observaciones_tramite_realizado) {
		this.observaciones_tramite_realizado = observaciones_tramite_realizado;
	}

	public void setFecha_captura_tramite_realizado(
			Date fecha_captura_tramite_realizado) {
		this.fecha_captura_tramite_realizado = fecha_captura_tramite_realizado;
	}

	public void setEstatus_tramite_realizado(int estatus_tramite_realizado) {
		this.estatus_tramite_realizado = estatus_tramite_realizado;
	}

	public int getId_tramite_realizado() {
		return id_tramite_realizado;
	}

	public Date getInicio_tramite_realizado() {
		return inicio_tramite_realizado;
	}

	public int getId_tramite() {
		return id_tramite;
	}

	public String getNoeconomico() {
		if (noeconomico == null) return "";
		return noeconomico;
	}

	public int getTipoUnidad() {
		return tipounidad;
	}

	public String getMatricula_unidad() {
		if (matricula_unidad == null) return "";
		return matricula_unidad;
	}

	public double getCosto_tramite_realizado() {
		return costo_tramite_realizado;
	}

	/**
	 * Returns null for an unset value; callers that concatenate or compare it need their own null
	 * check.
	 */
	public String getTermino_tramite_realizado() {
		return termino_tramite_realizado;
	}

	public String getObservaciones_tramite_realizado() {
		if (observaciones_tramite_realizado == null) return "";
		return observaciones_tramite_realizado;
	}

	public Date getFecha_captura_tramite_realizado() {
		return fecha_captura_tramite_realizado;
	}

	public int getEstatus_tramite_realizado() {
		return estatus_tramite_realizado;
	}

}
