/*
 * Links an int key to two other int values, idciudad_mensajeria and idciudad, along with a
 * personnel number, two Dates and an int estatus. There are no String fields, so every getter
 * returns the raw stored value, including null for an unset Date.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Zonasdeinfluencia_mensajeria implements GenericModel {
	private int id_zonasinfluencia_paqueteria;
	/**
	 * idciudad_mensajeria and idciudad are independent ints; nothing here checks that both are
	 * set, and an unset one reads as 0.
	 */
	private int idciudad_mensajeria;
	private int idciudad;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int estatus;

	public Zonasdeinfluencia_mensajeria() {
	}

	/**
	 * Only the key is filled; both Dates stay null and the other ints stay 0.
	 */
	public Zonasdeinfluencia_mensajeria(int id_zonasinfluencia_paqueteria) {
	this();
		this.id_zonasinfluencia_paqueteria = id_zonasinfluencia_paqueteria;
	}

	public void setId_zonasinfluencia_paqueteria(int id_zonasinfluencia_paqueteria) {
		this.id_zonasinfluencia_paqueteria = id_zonasinfluencia_paqueteria;
	}

	public void setIdciudad_mensajeria(int idciudad_mensajeria) {
		this.idciudad_mensajeria = idciudad_mensajeria;
	}

	public void setIdciudad(int idciudad) {
		this.idciudad = idciudad;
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

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public int getId_zonasinfluencia_paqueteria() {
		return id_zonasinfluencia_paqueteria;
	}

	public int getIdciudad_mensajeria() {
		return idciudad_mensajeria;
	}

	public int getIdciudad() {
		return idciudad;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

	public int getEstatus() {
		return estatus;
	}

}
