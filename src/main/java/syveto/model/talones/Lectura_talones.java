/*
 * Holds one row keyed by cla_talon and etiqueta as a mutable GenericModel bean, with folio,
 * escaneado, the scan date and time, and bultos_totales each set separately. The String getters
 * return an empty string for null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Lectura_talones implements GenericModel {
	// Fields
	private String cla_talon;

	private int etiqueta;

	private String folio;

	private int escaneado;

	private java.util.Date fecha_escaneo;

	private java.util.Date hora_escaneo;

	/**
	 * Defaults to 0 until setBultos_totales runs; nothing here compares it with etiqueta.
	 */
	private int bultos_totales;

	// Constructors
	public Lectura_talones() {
	}

	public Lectura_talones(String cla_talon, int etiqueta) {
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

	public void setFolio(String folio) {
		this.folio = folio;
	}

	public void setEscaneado(int escaneado) {
		this.escaneado = escaneado;
	}

	public void setFecha_escaneo(java.util.Date fecha_escaneo) {
		this.fecha_escaneo = fecha_escaneo;
	}

	public void setHora_escaneo(java.util.Date hora_escaneo) {
		this.hora_escaneo = hora_escaneo;
	}

	public void setBultos_totales(int bultos_totales) {
		this.bultos_totales = bultos_totales;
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

	/**
	 * A folio that was never set reads as an empty string, identical to one set to an empty
	 * string.
	 */
	public String getFolio() {
		if (this.folio == null) {
			return "";
		}

		return this.folio;
	}

	public int getEscaneado() {
		return this.escaneado;
	}

	public java.util.Date getFecha_escaneo() {
		return this.fecha_escaneo;
	}

	public java.util.Date getHora_escaneo() {
		return this.hora_escaneo;
	}

	public int getBultos_totales() {
		return this.bultos_totales;
	}

}
