/*
 * Links three integer keys (idfichatecnica, idcaseta, tiposervicio) with a personnel id and a
 * modification date and time. Every accessor reads or writes its field directly, with no checks.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Casetasftoperativo implements GenericModel {

	private int idfichatecnica;

	private int idcaseta;

	private int tiposervicio;

	private java.util.Date fechamod;

	private java.util.Date horamod;

	private int idpersonal;

	// ********************************************* CONSTRUCTORES
	public Casetasftoperativo() {
	}

	/**
	 * Fills the three keys together; idpersonal stays 0, and fechamod and horamod stay null until
	 * their setters are called, so an object built this way carries no modification stamp.
	 */
	public Casetasftoperativo(int idfichatecnica, int idcaseta, int tiposervicio) {
		this();
		this.idfichatecnica = idfichatecnica;
		this.idcaseta = idcaseta;
		this.tiposervicio = tiposervicio;
	}

	// ********************************************* SETTES
	public void setIdfichatecnica(int idfichatecnica) {
		this.idfichatecnica = idfichatecnica;
	}

	public void setIdcaseta(int idcaseta) {
		this.idcaseta = idcaseta;
	}

	public void setTiposervicio(int tiposervicio) {
		this.tiposervicio = tiposervicio;
	}

	public void setFechamod(java.util.Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod) {
		this.horamod = horamod;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	// ********************************************* GETTERS
	public int getIdfichatecnica() {
		return idfichatecnica;
	}

	public int getIdcaseta() {
		return idcaseta;
	}

	public int getTiposervicio() {
		return tiposervicio;
	}

	public java.util.Date getFechamod() {
		return fechamod;
	}

	public java.util.Date getHoramod() {
		return horamod;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

}
