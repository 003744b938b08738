/*
 * Plain mutable holder for idmercancia, a nombre, idpersonal and a modification date and time,
 * with one setter and one getter per field.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Mercanciaespecial implements GenericModel{

	private int idmercancia;
	private String nombre;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Mercanciaespecial() {}

	/**
	 * Sets only idmercancia, so getNombre() then returns "" and idpersonal reads 0.
	 */
	public Mercanciaespecial(int idmercancia) {
		this();
		this.idmercancia = idmercancia;
	}

	public void setIdmercancia(int idmercancia) {
		this.idmercancia = idmercancia;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdmercancia() {
		return this.idmercancia;
	}

	public String getNombre() {
		// Null becomes "", so an unset nombre and an empty one read the same.
		if(this.nombre==null)
			return "";
		return this.nombre;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

}
