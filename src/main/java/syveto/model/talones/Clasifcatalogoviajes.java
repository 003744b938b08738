/*
 * Holds one record that links idclasificacion to idcatalogo_viajes, with an int tipo. Plain
 * accessors read and write each field with no checks.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Clasifcatalogoviajes implements GenericModel {
	private int idclasificacion;
	private int idcatalogo_viajes;
	private int tipo;

	public Clasifcatalogoviajes() {
	}

	/**
	 * Sets both link ids after the empty constructor; tipo stays 0 until setTipo runs.
	 */
	public Clasifcatalogoviajes(int idclasificacion, int idcatalogo_viajes) {
		this();
		this.idclasificacion = idclasificacion;
		this.idcatalogo_viajes = idcatalogo_viajes;
	}

	public void setIdclasificacion(int idclasificacion) {
		this.idclasificacion = idclasificacion;
	}

	public void setIdcatalogo_viajes(int idcatalogo_viajes) {
		this.idcatalogo_viajes = idcatalogo_viajes;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public int getIdclasificacion() {
		return this.idclasificacion;
	}

	public int getIdcatalogo_viajes() {
		return this.idcatalogo_viajes;
	}

	public int getTipo() {
		return this.tipo;
	}

}
