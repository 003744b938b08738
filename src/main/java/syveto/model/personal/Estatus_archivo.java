package syveto.model.personal;

import syveto.core.GenericModel;

/**
 * Clase para la tabla 'estatus_archivo'.
 */
public class Estatus_archivo implements GenericModel {
	/**
	 * The id and estatus default to 0, so a status of 0 and an unset one look the same.
	 */
	private int id_estatus_archivo;
	private String nombre;
	private int estatus;

	/**
	 * Constructor por default.
	 */
	public Estatus_archivo() {
	}

	/**
	 * Constructor principal de Estatus_archivo.
	 */
	public Estatus_archivo(int id_estatus_archivo) {
		// Only the id is set.
		this();
		this.id_estatus_archivo = id_estatus_archivo;
	}

	/**
	 * Setter: id_estatus_archivo
	 */
	public void setId_estatus_archivo(int id_estatus_archivo) {
		this.id_estatus_archivo = id_estatus_archivo;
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
	 * Getter: id_estatus_archivo
	 */
	public int getId_estatus_archivo() {
		return id_estatus_archivo;
	}

	/**
	 * Getter: nombre
	 */
	public String getNombre() {
		// A null name comes back as "".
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
