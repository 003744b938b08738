/*
 * Has the fields of Lecturabulto without idunidadbodeguero, as a mutable GenericModel bean keyed
 * only by cla_talon and etiqueta. getCla_talon returns an empty string for null; the other getters
 * return the raw field.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Lecturabultodecomiso implements GenericModel {
	// Fields
	private String cla_talon;

	private int etiqueta;

	private int totaletiquetas;

	private int escaneado;

	private java.util.Date fecha_escaneo;

	private int tieneincidencia;

	private int tipoincidencia;

	// Constructors
	public Lecturabultodecomiso() {
	}

	/**
	 * With no idunidadbodeguero in the key, two rows for the same cla_talon and etiqueta share the
	 * same key pair.
	 */
	public Lecturabultodecomiso(String cla_talon, int etiqueta) {
		this();

		this.cla_talon = cla_talon;
		this.etiqueta = etiqueta;
	}

	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setEtiqueta(int etiqueta) {
		this.etiqueta = etiqueta;
	}

	public void setTotaletiquetas(int totaletiquetas) {
		this.totaletiquetas = totaletiquetas;
	}

	public void setEscaneado(int escaneado) {
		this.escaneado = escaneado;
	}

	public void setFecha_escaneo(java.util.Date fecha_escaneo) {
		this.fecha_escaneo = fecha_escaneo;
	}

	public void setTieneincidencia(int tieneincidencia) {
		this.tieneincidencia = tieneincidencia;
	}

	public void setTipoincidencia(int tipoincidencia) {
		this.tipoincidencia = tipoincidencia;
	}

	public String getCla_talon() {
		if (this.cla_talon == null) {
			return "";
		}

		return this.cla_talon;
	}

	public int getEtiqueta() {
		return this.etiqueta;
	}

	public int getTotaletiquetas() {
		return this.totaletiquetas;
	}

	public int getEscaneado() {
		return this.escaneado;
	}

	/**
	 * Returns the stored Date object, which is null until setFecha_escaneo runs; there is no
	 * separate time field here.
	 */
	public java.util.Date getFecha_escaneo() {
		return this.fecha_escaneo;
	}

	public int getTieneincidencia() {
		return this.tieneincidencia;
	}

	public int getTipoincidencia() {
		return this.tipoincidencia;
	}

}
