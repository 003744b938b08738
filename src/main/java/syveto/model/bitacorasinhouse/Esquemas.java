/*
 * Pairs an id_esquema with a nombre_esquema string and an int estatus, each behind a plain setter
 * and getter.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Esquemas  implements GenericModel {
	
	private int id_esquema;
	private String nombre_esquema;
	private int estatus;
	
	
	public Esquemas() {}
	
	public Esquemas(int id_esquema) {
		this();
		this.id_esquema = id_esquema;
	}

	public void setId_esquema(int id_esquema) {
		this.id_esquema = id_esquema;
	}
	
	public void setNombre_esquema(String nombre_esquema) {
		this.nombre_esquema = nombre_esquema;
	}
	
	public void setEstatus(int estatus) {
		this.estatus = estatus; 
	}

	public int getId_esquema() {
		return this.id_esquema;
	}
	
	/**
	 * Gives "" when the name is null, so an object built with only an id reports an empty name.
	 */
	public String getNombre_esquema() {
		if (this.nombre_esquema==null)
			return "";
		return this.nombre_esquema;
	}
	
	public int getEstatus() {
		return this.estatus;
	}
}
