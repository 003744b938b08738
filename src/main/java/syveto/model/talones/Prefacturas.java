/*
 * Holds a small mutable record of a String id, a cla_talon, a filexml string, a fechamod Date and
 * an idpersonal String, with plain setters and getters. String getters return "" for null, and
 * getFechamod returns null when unset.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Prefacturas implements GenericModel {
	private String idprefacturas;
	private String cla_talon;
	private String filexml;
	private Date fechamod;
	private String idpersonal;

	public Prefacturas() {

	}

	public Prefacturas(String cla_talon) {
		this();
		this.cla_talon = cla_talon;
	}

	public void setIdprefacturas(String idprefacturas) {
		this.idprefacturas = idprefacturas;
	}

	public void setCla_talon(String cla_talon) {
		this.cla_talon=cla_talon;;
	}

	public void setFilexml(String filexml) {
		this.filexml=filexml;;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod=fechamod;;
	}

	public void setIdpersonal(String idpersonal) {
		this.idpersonal=idpersonal;;
	}

	public String getIdprefacturas() {
		if (idprefacturas == null)
			return "";
		return idprefacturas;
	}

	public String getCla_talon() {
		if (cla_talon == null)
			return "";
		return cla_talon;
	}

	public String getFilexml() {
		if (filexml == null)
			return "";
		return filexml;
	}

	public Date getFechamod() {
		return fechamod;
	}

	/**
	 * idpersonal is a String here, whereas Prefactura stores idpersonal as an int.
	 */
	public String getIdpersonal() {
		if (idpersonal == null)
			return "";
		return idpersonal;
	}

}
