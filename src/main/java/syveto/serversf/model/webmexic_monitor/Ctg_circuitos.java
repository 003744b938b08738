/*
 * Wraps a single text value, set through the constructor or the setter and read through a getter
 * that returns an empty string in place of null.
 */
package syveto.serversf.model.webmexic_monitor;

import syveto.core.GenericModel;

public class Ctg_circuitos implements GenericModel {
	private String  cto_nombre;

	public Ctg_circuitos() {
	}

	public Ctg_circuitos(String cto_nombre) {
		this();
		this.cto_nombre = cto_nombre;
	}

	/* Setter section */
	
	public void setCto_nombre(String cto_nombre) {
		this.cto_nombre = cto_nombre;
	}

	/* Getter section */
	
	public String getCto_nombre() {
		return (cto_nombre == null ? "" : cto_nombre);
	}

}
