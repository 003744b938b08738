/*
 * Pairs an int id_catalogo_concepto with a nombre_concepto string, exposed through plain setters
 * and getters.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Catalogo_conceptos  implements GenericModel {
	
	private int id_catalogo_concepto;
	private String nombre_concepto;
	
	public Catalogo_conceptos() {}
	
	public Catalogo_conceptos(int id_catalogo_concepto) {
		this();
		this.id_catalogo_concepto = id_catalogo_concepto;
	}
	
	public void setId_catalogo_concepto(int id_catalogo_concepto) {
		this.id_catalogo_concepto = id_catalogo_concepto;
	}
	
	public void setNombre_concepto(String nombre_concepto) {
		this.nombre_concepto = nombre_concepto;
	}
	
	public int getId_catalogo_concepto() {
		return this.id_catalogo_concepto;
	}
	
	/**
	 * Substitutes an empty string for null, so callers can print or compare the name without a
	 * null check; a default-constructed object returns "".
	 */
	public String getNombre_concepto() {
		if (this.nombre_concepto==null)
			return "";
		return this.nombre_concepto;
	}

}
