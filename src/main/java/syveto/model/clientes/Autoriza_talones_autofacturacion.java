/*
 * Carries a string key, a personnel id and a modification date and time as a mutable bean. Only
 * the key can be set through a constructor, and only the key's getter guards against null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Autoriza_talones_autofacturacion implements GenericModel {

	private java.lang.String cla_talon;

	private int idpersonal;

	private java.util.Date fechamod;

	private java.util.Date horamod;

	// ********************************************* CONSTRUCTORES
	public Autoriza_talones_autofacturacion() {
	}

	public Autoriza_talones_autofacturacion(java.lang.String cla_talon) {
		this();
		this.cla_talon = cla_talon;
	}

	// ********************************************* SETTES
	public void setCla_talon(java.lang.String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(java.util.Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod) {
		this.horamod = horamod;
	}

	// ********************************************* GETTERS
	public java.lang.String getCla_talon() {
		// Null is returned as an empty string, so callers can compare or concatenate the key
		// without a null check; an object built with the no-argument constructor reads as empty
		// here.
		if (cla_talon == null) {
			return "";
		}
		return cla_talon;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public java.util.Date getFechamod() {
		return fechamod;
	}

	public java.util.Date getHoramod() {
		return horamod;
	}

}
