/*
 * Holds an id, a name and an idparent value with plain setters and getters; getNombre maps a null
 * name to an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Tipocaseta implements GenericModel {

	private int idtipocaseta;
	private String nombre;
	/**
	 * A plain int that is 0 when unset; nothing here validates it.
	 */
	private int idparent;

	/** Constructor por defecto **/
	public Tipocaseta() {
	}

	public Tipocaseta(int idtipocaseta) {
		this();
		this.idtipocaseta = idtipocaseta;
	}

	/** Metodos set **/
	public void setIdtipocaseta(int idtipocaseta) {
		this.idtipocaseta = idtipocaseta;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setIdparent(int idparent) {
		this.idparent = idparent;
	}

	/** Metodos get **/
	public int getIdtipocaseta() {
		return idtipocaseta;
	}

	public String getNombre() {
		if (nombre == null)
			return "";
		return nombre;
	}

	public int getIdparent() {
		return idparent;
	}

}
