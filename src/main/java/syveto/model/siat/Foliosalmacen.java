/*
 * Plain value holder whose two-int constructor sets tipofolio and idalmacen and leaves both
 * Strings null. No setter checks its argument.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

/**
 * Foliosalmacen mapea foliosalmacen a una entidad Java.
 */
public class Foliosalmacen implements GenericModel {

	private int tipofolio;

	private String clavefolio;

	private String descripcion;

	private int idalmacen;

	public Foliosalmacen() {
	}

	public Foliosalmacen(int tipofolio, int idalmacen) {
		this();

		this.tipofolio = tipofolio;
		this.idalmacen = idalmacen;
	}

	public void setTipofolio(int tipofolio) {
		this.tipofolio = tipofolio;
	}

	public void setClavefolio(String clavefolio) {
		this.clavefolio = clavefolio;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setIdalmacen(int idalmacen) {
		this.idalmacen = idalmacen;
	}


	public int getTipofolio() {
		return this.tipofolio;
	}

	/**
	 * A null clavefolio, as after the two-int constructor, reads back as "". getDescripcion
	 * follows the same rule, so callers can concatenate or compare the results without a null
	 * check.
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

	public int getIdalmacen() {
		return this.idalmacen;
	}

}
