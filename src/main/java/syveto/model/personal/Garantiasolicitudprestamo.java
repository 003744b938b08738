/*
 * Mutable GenericModel bean with an int key, set by the one-argument constructor or its setter,
 * and one free-text string.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Garantiasolicitudprestamo implements GenericModel {
	
	private int idsolicitudprestamo;
	private String observaciones;

	public Garantiasolicitudprestamo() {
	}

	public Garantiasolicitudprestamo(int idsolicitudprestamo) {
		this();
		this.idsolicitudprestamo = idsolicitudprestamo;
	}

	//setters...................
	public  void setIdsolicitudprestamo(int idsolicitudprestamo) {
		this.idsolicitudprestamo = idsolicitudprestamo;
	}

	public  void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	//getters...................
	public  int getIdsolicitudprestamo() {
		return this.idsolicitudprestamo;
	}

	/**
	 * Yields "" instead of null, so a caller can append or compare the text without a null check.
	 */
	public  String getObservaciones() {
		if (this.observaciones == null) {
			return "";
		}
		return this.observaciones;
	}

}
