/*
 * Mutable record of six fields implementing GenericModel; the one-argument constructor sets only
 * idmotivocancelacion and leaves the rest at their defaults for later setters.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivocancelacion implements GenericModel {

	private int idmotivocancelacion;
	private String nombre;
	private String descripcion;
	private int estatus;
	private int idpersonal;
	private Date fechahora;

	public Motivocancelacion() {
	}

	public Motivocancelacion(int idmotivocancelacion) {
		this();
		this.idmotivocancelacion = idmotivocancelacion;
	}

	public void setIdmotivocancelacion(int idmotivocancelacion) {
		this.idmotivocancelacion = idmotivocancelacion;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechahora(Date fechahora) {
		this.fechahora = fechahora;
	}

	public int getIdmotivocancelacion() {
		return idmotivocancelacion;
	}

	/**
	 * Substitutes an empty string for a null nombre, so a fresh new Motivocancelacion(4) answers
	 * "" here while getIdmotivocancelacion() answers 4.
	 */
	public String getNombre() {
		if (this.nombre == null)
			return "";
		return this.nombre;
	}

	public String getDescripcion() {
		if (this.descripcion == null)
			return "";
		return this.descripcion;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * Returns the stored Date reference as is, which is null unless setFechahora was called.
	 */
	public Date getFechahora() {
		return fechahora;
	}
}
