/*
 * Holds one record keyed by id_extension_archivo with nombre and estatus, as a mutable bean
 * implementing GenericModel; getNombre returns "" instead of null.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

public class Extension_archivo implements GenericModel {

	private int id_extension_archivo;
	private String nombre;
	private int estatus;

	public Extension_archivo() {}

	public Extension_archivo(int id_extension_archivo) {
		this();
		this.id_extension_archivo = id_extension_archivo;
	}

	public void setId_extension_archivo(int id_extension_archivo) {this.id_extension_archivo = id_extension_archivo;}
	public void setNombre(String nombre) {this.nombre = nombre;}
	public void setEstatus(int estatus) {this.estatus = estatus;}

	public int getId_extension_archivo() {return this.id_extension_archivo;}
	/**
	 * Returns an empty string when nombre is null.
	 */
	public String getNombre() {
		if (this.nombre == null)
			return "";
		return this.nombre;
	}
	public int getEstatus() {
		return this.estatus;
	}
}
