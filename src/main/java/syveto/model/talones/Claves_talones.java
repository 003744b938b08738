/*
 * Holds one record keyed by a String cla_talon, with clave, foliomaestro, an int estatus and
 * modification Dates. All three String getters return "" for null, and the other getters return
 * the raw field.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Claves_talones implements GenericModel {
	private String cla_talon;
	private String clave;
	private String foliomaestro;
	private int estatus;
	private Date fechamod;
	private Date horamod;

	public Claves_talones() {
	}

	/**
	 * The key can be null, and getCla_talon() then returns "". So new Claves_talones(null) and new
	 * Claves_talones() read back the same key.
	 */
	public Claves_talones(String cla_talon) {
		this();
		this.cla_talon = cla_talon;
	}

	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}

	public void setFoliomaestro(String foliomaestro) {
		this.foliomaestro = foliomaestro;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public String getCla_talon() {
		if (cla_talon == null) {
			return "";
		}
		return this.cla_talon;
	}

	public String getClave() {
		if (clave == null) {
			return "";
		}
		return this.clave;
	}

	public String getFoliomaestro() {
		if (foliomaestro == null) {
			return "";
		}
		return this.foliomaestro;
	}

	public int getEstatus() {
		return this.estatus;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

}
