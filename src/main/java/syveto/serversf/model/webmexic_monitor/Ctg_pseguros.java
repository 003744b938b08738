/*
 * A mutable bean built empty and filled through its setters, with three text columns and three
 * doubles (latitud, longitud and radio), each read back through its matching getter.
 */
package syveto.serversf.model.webmexic_monitor;

import syveto.core.GenericModel;

/**
 * A row of webmexic_monitor.ctg_pseguros, keyed by nombre. The String getters return "" in place
 * of null.
 */
public class Ctg_pseguros implements GenericModel {
	private String nombre;
	/**
	 * The doubles are primitives, so a column never set reads 0.0 and cannot be told apart from a
	 * stored zero; their getters give no substitute.
	 */
	private double latitud;
	private double longitud;
	private String grupo;
	private double radio;
	private String tipo;

	public Ctg_pseguros() {
	}

	/* Setter section */

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setLatitud(double latitud) {
		this.latitud = latitud;
	}

	public void setLongitud(double longitud) {
		this.longitud = longitud;
	}

	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}

	public void setRadio(double radio) {
		this.radio = radio;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/* Getter section */

	public String getNombre() {
		return (nombre == null ? "" : nombre);
	}

	public double getLatitud() {
		return latitud;
	}

	public double getLongitud() {
		return longitud;
	}

	public String getGrupo() {
		return (grupo == null ? "" : grupo);
	}

	public double getRadio() {
		return radio;
	}

	public String getTipo() {
		return (tipo == null ? "" : tipo);
	}

}
