/*
 * Plain mutable holder for idfichatecnica, idopcion, idpersonal and a modification date and time,
 * with one setter and one getter per field and no checks.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Impresioncartains implements GenericModel{

	private int idfichatecnica;
	private int idopcion;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;

	public Impresioncartains() {}

	/**
	 * Sets the two ids together, while idpersonal stays 0 and fechamod and horamod stay null until
	 * their setters run.
	 */
	public Impresioncartains(int idfichatecnica, int idopcion) {
		this();
		this.idfichatecnica = idfichatecnica;
		this.idopcion = idopcion;
	}

	public void setIdfichatecnica(int idfichatecnica) {
		this.idfichatecnica = idfichatecnica;
	}

	public void setIdopcion(int idopcion) {
		this.idopcion = idopcion;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public int getIdfichatecnica() {
		return this.idfichatecnica;
	}

	public int getIdopcion() {
		return this.idopcion;
	}

	/**
	 * Gives back the same Date the setter received, or null if it was never set.
	 */
	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

}
