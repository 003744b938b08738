/*
 * Holds one almacen_nuevo row: an id, a document number, a tipo code, a date and a time, and an
 * idpersonal, each stored and read through a plain setter and getter with no checks.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de la tabla talones.almacen_nuevo
 */
public class Almacen_nuevo implements GenericModel {

	private int id;
	private String no_documento;
	private int tipo;
	private Date fecha;
	private Date hora;
	private int idpersonal;

	public Almacen_nuevo() {
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Null is stored as given, but getNo_documento turns it into an empty string, so null and ""
	 * read back the same.
	 */
	public void setNo_documento(String no_documento) {
		this.no_documento = no_documento;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public int getId() {
		return id;
	}

	public String getNo_documento() {
		return no_documento == null ? "" : no_documento;
	}

	public int getTipo() {
		return tipo;
	}

	public Date getFecha() {
		return fecha;
	}

	public Date getHora() {
		return hora;
	}

	public int getIdpersonal() {
		return idpersonal;
	}
}
