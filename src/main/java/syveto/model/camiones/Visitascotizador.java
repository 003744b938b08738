/*
 * Pairs a String key with an int count, both set and returned exactly as given.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Visitascotizador implements GenericModel {
	private String idoficina;
	private int cotizaciones;

	public Visitascotizador() {
	}

	public Visitascotizador(String idoficina) {
	this();
		this.idoficina = idoficina;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setCotizaciones(int cotizaciones) {
		this.cotizaciones = cotizaciones;
	}

	/**
	 * Unlike the other String getters in this package, this one returns null when the value was
	 * never set.
	 */
	public String getIdoficina() {
		return idoficina;
	}

	public int getCotizaciones() {
		return cotizaciones;
	}

}
