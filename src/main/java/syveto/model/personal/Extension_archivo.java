package syveto.model.personal;

import syveto.core.GenericModel;

/**
 * Clase para la tabla 'extension_archivo'.
 */
public class Extension_archivo implements GenericModel {
	/**
	 * Same shape as Estatus_archivo: an int id, a String nombre and an int estatus.
	 */
	private int id_extension_archivo;
	private String nombre;
	private int estatus;

	/**
	 * Constructor por default.
	 */
	public Extension_archivo() {
	}

	/**
	 * Constructor principal de Extension_archivo.
	 */
	public Extension_archivo(int id_extension_archivo) {
		// Only the id is set; estatus stays 0 and nombre stays null.
		this();
		this.id_extension_archivo = id_extension_archivo;
	}

	/**
	 * Setter: id_extension_archivo
	 */
	public void setId_extension_archivo(int id_extension_archivo) {
		this.id_extension_archivo = id_extension_archivo;
	}

	/**
	 * Setter: nombre
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * Setter: estatus
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	/**
	 * Getter: id_extension_archivo
	 */
	public int getId_extension_archivo() {
		return id_extension_archivo;
	}

	/**
	 * Getter: nombre
	 */
	public String getNombre() {
		// Null maps to "", so callers never receive null here.
		if (nombre == null)return "";
		return nombre;
	}

	/**
	 * Getter: estatus
	 */
	public int getEstatus() {
		return estatus;
	}
}
