package syveto.model.central;

import syveto.core.GenericModel;

import java.util.Date;

public class Lecturabulto implements GenericModel {

	private String idoficina_sucursal;
	private String cla_talon;
	private int etiqueta;
	private int idunidadbodeguero;
	private int totaletiquetas;
	private int escaneado;
	private Date fecha_escaneo;
	private int tieneincidencia;
	private int tipoincidencia;

	public Lecturabulto() {
	}

	public Lecturabulto(String idoficina_sucursal, String cla_talon, int etiqueta, int idunidadbodeguero) {
		this();
		this.idoficina_sucursal = idoficina_sucursal;
		this.cla_talon = cla_talon;
		this.etiqueta = etiqueta;
		this.idunidadbodeguero = idunidadbodeguero;
	}

	public void setIdoficina_sucursal(java.lang.String param) {
		this.idoficina_sucursal = param;
	}

	public void setCla_talon(java.lang.String param) {
		this.cla_talon = param;
	}

	public void setEtiqueta(int param) {
		this.etiqueta = param;
	}

	public void setIdunidadbodeguero(int param) {
		this.idunidadbodeguero = param;
	}

	public void setTotaletiquetas(int param) {
		this.totaletiquetas = param;
	}

	/**
	 * Accepts any int. Nothing ties escaneado to fecha_escaneo, so setting one leaves the other as
	 * it was.
	 */
	public void setEscaneado(int param) {
		this.escaneado = param;
	}

	public void setFecha_escaneo(java.util.Date param) {
		this.fecha_escaneo = param;
	}

	public void setTieneincidencia(int param) {
		this.tieneincidencia = param;
	}

	public void setTipoincidencia(int param) {
		this.tipoincidencia = param;
	}

	/**
	 * Returns "" for a null field, so an unset value and an empty one read the same.
	 */
	public java.lang.String getIdoficina_sucursal() {
		if (this.idoficina_sucursal == null) {
			return "";
		} else {
			return this.idoficina_sucursal;
		}
	}

	public java.lang.String getCla_talon() {
		if (this.cla_talon == null) {
			return "";
		} else {
			return this.cla_talon;
		}
	}

	/**
	 * etiqueta and totaletiquetas are stored independently, and nothing here compares the two
	 * values.
	 */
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

	/**
	 * Returns the stored Date object itself, or null when setFecha_escaneo was never called or was
	 * given null.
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
