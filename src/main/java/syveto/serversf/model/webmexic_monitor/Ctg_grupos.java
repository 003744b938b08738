/*
 * Holds one text value, set by the constructor or the setter. Its getter returns an empty string
 * when the value is null.
 */
package syveto.serversf.model.webmexic_monitor;

import syveto.core.GenericModel;

public class Ctg_grupos implements GenericModel {
	private String  grp_nombre;

	public Ctg_grupos() {
	}

	public Ctg_grupos(String grp_nombre) {
		this();
		this.grp_nombre = grp_nombre;
	}

	/* Setter section */
	
	public void setGrp_nombre(String grp_nombre) {
		this.grp_nombre = grp_nombre;
	}

	/* Getter section */
	
	public String getGrp_nombre() {
		return (grp_nombre == null ? "" : grp_nombre);
	}

}
