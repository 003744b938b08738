/*
 * Holds one row keyed by id_tipo_mercancia, with the text tipo_mercancia and four Date values:
 * fecha_alta, hora_alta, fechamod and horamod. All sit behind plain setters and getters. It
 * implements GenericModel, and the one-argument constructor sets only the id.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Cat_tipo_merc_checklist implements GenericModel {
	private int id_tipo_mercancia;
	private String tipo_mercancia;
	/**
	 * Each Date is stored and returned as the very object the caller passed, so changing it
	 * outside alters this record. None of the Dates is filled automatically.
	 */
	private Date fecha_alta;
	private Date hora_alta;
	private Date fechamod;
	private Date horamod;

	public Cat_tipo_merc_checklist() {
	}

	public Cat_tipo_merc_checklist(int id_tipo_mercancia) {

		this();
		this.id_tipo_mercancia = id_tipo_mercancia;
	}

	public void setId_tipo_mercancia(int id_tipo_mercancia) {
		this.id_tipo_mercancia = id_tipo_mercancia;
	}

	public void setTipo_mercancia(String tipo_mercancia) {
		this.tipo_mercancia = tipo_mercancia;
	}

	public void setFecha_alta(Date fecha_alta) {
		this.fecha_alta = fecha_alta;
	}

	public void setHora_alta(Date hora_alta) {
		this.hora_alta = hora_alta;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	// getters
	public int getId_tipo_mercancia() {
		return this.id_tipo_mercancia;
	}

	/**
	 * tipo_mercancia reads as "" when null, while the Date getters can return null.
	 */
	public String getTipo_mercancia() {
		if (this.tipo_mercancia == null)
			return "";
		return this.tipo_mercancia;
	}

	public Date getFecha_alta() {
		return this.fecha_alta;
	}

	public Date getHora_alta() {
		return this.hora_alta;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

}
