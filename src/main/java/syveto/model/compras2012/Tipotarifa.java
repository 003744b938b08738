/*
 * Holds three values with setters and getters; the int constructor sets only idtipotarifa, and
 * getDescripcion turns a null descripcion into "".
 */
package syveto.model.compras2012;

import syveto.core.GenericModel;

public class Tipotarifa implements GenericModel {

	private int idtipotarifa;

	private String descripcion;

	private int estatus;

	public Tipotarifa() {

		super();
	}

	public Tipotarifa(int idtipotarifa) {

		this();
		this.idtipotarifa = idtipotarifa;
	}

	public void setIdtipotarifa(int idtipotarifa) {

		this.idtipotarifa = idtipotarifa;
	}

	public void setDescripcion(String descripcion) {

		this.descripcion = descripcion;
	}

	/**
	 * estatus accepts any int and starts at 0.
	 */
	public void setEstatus(int estatus) {

		this.estatus = estatus;
	}

	public int getIdtipotarifa() {

		return this.idtipotarifa;
	}

	public String getDescripcion() {

		if (this.descripcion == null) {
			return "";
		}
		return this.descripcion;
	}

	public int getEstatus() {

		return this.estatus;
	}
}
