/*
 * Holds one record of a date, an integer tipo and a modification time as plain fields with direct
 * getters and setters. The two-argument constructor fills the date and tipo; horamod stays null
 * until setHoramod is called.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Actualizacionconvenios_tyc implements GenericModel {

	private Date fechaactualizacion;

	private int tipo;

	private Date horamod;

	public Actualizacionconvenios_tyc() {
	}

	public Actualizacionconvenios_tyc(Date fechaactualizacion, int tipo) {
		this();
		this.fechaactualizacion = fechaactualizacion;
		this.tipo = tipo;
	}

	public void setFechaactualizacion(Date fechaactualizacion) {
		this.fechaactualizacion = fechaactualizacion;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public Date getFechaactualizacion() {
		return fechaactualizacion;
	}

	public int getTipo() {
		return tipo;
	}

	public Date getHoramod() {
		return horamod;
	}

}
