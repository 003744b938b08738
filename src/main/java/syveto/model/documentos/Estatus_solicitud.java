/*
 * Holds one record keyed by id_estatus_solicitud with nombre and estatus, as a mutable bean
 * implementing GenericModel; getNombre returns "" in place of null.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

public class Estatus_solicitud implements GenericModel {

	private int id_estatus_solicitud;
	private String nombre;
	private int estatus;

	public Estatus_solicitud() {}

	public Estatus_solicitud(int id_estatus_solicitud) {
		this();
		this.id_estatus_solicitud = id_estatus_solicitud;
	}

	public void setId_estatus_solicitud(int id_estatus_solicitud) {this.id_estatus_solicitud = id_estatus_solicitud;}
	public void setNombre(String nombre) {this.nombre = nombre;}
	public void setEstatus(int estatus) {this.estatus = estatus;}

	public int getId_estatus_solicitud() {return this.id_estatus_solicitud;}
	/**
	 * Maps a null nombre to an empty string.
	 */
	public String getNombre() {
		if (this.nombre == null)
			return "";
		return this.nombre;
	}
	public int getEstatus() {return this.estatus;}
}
