/*
 * Holds one row keyed by the String iddepto, with nombre, fechaalta, estatus and idpersonal. The
 * String getters turn null into an empty string, while the Date getter may return null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Departamentos implements GenericModel {
	private String iddepto;
	private String nombre;
	private Date fechaalta;
	private int estatus;
	private int idpersonal;

	public Departamentos() {
		super();
	}

	/**
	 * Sets only iddepto. Passing null is accepted, and getIddepto then reports "", the same as an
	 * instance built with no arguments.
	 */
	public Departamentos(String iddepto) {
		this();
		this.iddepto = iddepto;
	}

	public void setIddepto(String _iddepto) {
		this.iddepto = _iddepto;
	}

	public void setNombre(String _nombre) {
		this.nombre = _nombre;
	}

	public void setFechaalta(Date _fechaalta) {
		this.fechaalta = _fechaalta;
	}

	public void setEstatus(int _estatus) {
		this.estatus = _estatus;
	}

	public void setIdpersonal(int _idpersonal) {
		this.idpersonal = _idpersonal;
	}

	public String getIddepto() {
		if (this.iddepto == null) {
			return "";
		} else
			return this.iddepto;
	}

	public String getNombre() {
		if (this.nombre == null) {
			return "";
		} else
			return this.nombre;
	}

	public Date getFechaalta() {
		return this.fechaalta;
	}

	public int getEstatus() {
		return this.estatus;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

}
