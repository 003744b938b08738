/*
 * Stores a noeconomico string, the previous and new estatus ints, two dates and an idpersonal as a
 * plain bean; with no constructor declared, only Java's implicit no-argument one exists, so every
 * field starts at null or 0 until set.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Cambioestatus implements GenericModel {
	private String noeconomico;
	/**
	 * estatus_ant and estatus_nue are independent ints; nothing ensures they differ or that
	 * fecha_termino follows fecha_cambio.
	 */
	private int estatus_ant;
	private int estatus_nue;
	private Date fecha_cambio;
	private int idpersonal;
	private Date fecha_termino;

	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	public void setEstatus_ant(int estatus_ant) {
		this.estatus_ant = estatus_ant;
	}

	public void setEstatus_nue(int estatus_nue) {
		this.estatus_nue = estatus_nue;
	}

	public void setFecha_cambio(Date fecha_cambio) {
		this.fecha_cambio = fecha_cambio;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFecha_termino(Date fecha_termino) {
		this.fecha_termino = fecha_termino;
	}

	public String getNoeconomico() {
		if (this.noeconomico == null)
			return "";
		return this.noeconomico;
	}

	public int getEstatus_ant() {
		return this.estatus_ant;
	}

	public int getEstatus_nue() {
		return this.estatus_nue;
	}

	public Date getFecha_cambio() {
		return this.fecha_cambio;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public Date getFecha_termino() {
		return this.fecha_termino;
	}
}
