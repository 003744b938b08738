/*
 * Holds two ints and two Strings behind plain accessors. The int constructor sets only tipofolio,
 * so idfolio starts at 0.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Folios implements GenericModel {

	private int tipofolio;

	private int idfolio;

	private String clavefolio;

	private String descripcion;

	public Folios() {
	}

	public Folios(int tipofolio) {
		this();

		this.tipofolio = tipofolio;
	}

	public void setTipofolio(int tipofolio) {
		this.tipofolio = tipofolio;
	}

	public void setIdfolio(int idfolio) {
		this.idfolio = idfolio;
	}

	public void setClavefolio(String clavefolio) {
		this.clavefolio = clavefolio;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}


	public int getTipofolio() {
		return this.tipofolio;
	}

	public int getIdfolio() {
		return this.idfolio;
	}

	/**
	 * Both String getters turn a null field into "", so getClavefolio never returns null, even
	 * right after construction.
	 */
	public String getClavefolio() {
		if (this.clavefolio == null) {
			return "";
		} else {
			return this.clavefolio;
		}

	}

	public String getDescripcion() {
		if (this.descripcion == null) {
			return "";
		} else {
			return this.descripcion;
		}
	}

}
