/*
 * Holds one row identified by cla_talon, etiqueta and idunidadbodeguero together, as a mutable
 * GenericModel bean. escaneado, tieneincidencia and tipoincidencia are plain ints stored without
 * checks. Only getCla_talon replaces a null, with an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Lecturabulto implements GenericModel {
	// Fields
	private String cla_talon;

	private int etiqueta;

	private int idunidadbodeguero;

	/**
	 * totaletiquetas is independent of etiqueta; no code here checks that etiqueta lies within it
	 * or that all rows for one cla_talon agree on it.
	 */
	private int totaletiquetas;

	private int escaneado;

	private java.util.Date fecha_escaneo;

	/**
	 * tieneincidencia and tipoincidencia are set separately, so a row can hold a nonzero
	 * tipoincidencia while tieneincidencia is 0.
	 */
	private int tieneincidencia;

	private int tipoincidencia;

	// Constructors
	public Lecturabulto() {
	}

	public Lecturabulto(String cla_talon, int etiqueta, int idunidadbodeguero) {
		this();

		this.cla_talon = cla_talon;
		this.etiqueta = etiqueta;
		this.idunidadbodeguero = idunidadbodeguero;
	}

	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setEtiqueta(int etiqueta) {
		this.etiqueta = etiqueta;
	}

	public void setIdunidadbodeguero(int idunidadbodeguero) {
		this.idunidadbodeguero = idunidadbodeguero;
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

	public int getIdunidadbodeguero() {
		return this.idunidadbodeguero;
	}

	public int getTotaletiquetas() {
		return this.totaletiquetas;
	}

	public int getEscaneado() {
		return this.escaneado;
	}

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
