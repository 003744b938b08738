/*
 * Mutable holder for idmetodopago with descripcion, clave, an int estatus and a date and time,
 * each set and read through its own method without checks.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Metodopago implements GenericModel{

	private int idmetodopago;
	private String descripcion;
	private Date fecha;
	private Date hora;
	private int estatus;
	private String clave;

	public Metodopago() {}

	/**
	 * Sets only idmetodopago, so estatus reads 0 and both String getters return "" until they are
	 * set.
	 */
	public Metodopago(int idmetodopago) {
		this();
		this.idmetodopago = idmetodopago;
	}

	public void setIdmetodopago(int idmetodopago) {
		this.idmetodopago = idmetodopago;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}

	public int getIdmetodopago() {
		return this.idmetodopago;
	}

	public String getDescripcion() {
		if(this.descripcion==null)
			return "";
		return this.descripcion;
	}

	public Date getFecha() {
		return this.fecha;
	}

	public Date getHora() {
		return this.hora;
	}

	public int getEstatus() {
		return this.estatus;
	}

	/**
	 * Like getDescripcion, turns null into "" so callers always get a non-null String.
	 */
	public String getClave() {
		if(this.clave==null)
			return "";
		return this.clave;
	}

}
