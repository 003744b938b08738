/*
 * Holds one record keyed by idTipoPago with a name, an int referencia, a date and a personal id.
 * getNombre is the only getter that replaces null, returning an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipopago implements GenericModel {

	private int idTipoPago;
	private String nombre;
	private int referencia;
	/**
	 * Stored by reference, so a caller who mutates the Date alters this record's value.
	 */
	private Date fecha;
	private int idPersonal;

	/** Constructor por defecto **/
	public Tipopago() {
	}

	/**
	 * Chains to the empty default constructor, so every other field keeps its default: null, or 0
	 * for ints.
	 */
	public Tipopago(int idTipoPago) {
		this();
		this.idTipoPago = idTipoPago;
	}

	/** Metodos set **/
	public void setIdTipoPago(int idTipoPago) {
		this.idTipoPago = idTipoPago;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setReferencia(int referencia) {
		this.referencia = referencia;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setIdPersonal(int idPersonal) {
		this.idPersonal = idPersonal;
	}

	/** Metodos get **/
	public int getIdTipoPago() {
		return idTipoPago;
	}

	public String getNombre() {
		if (nombre == null)
			return "";
		return nombre;
	}

	public int getReferencia() {
		return referencia;
	}

	public Date getFecha() {
		return fecha;
	}

	public int getIdPersonal() {
		return idPersonal;
	}

}
