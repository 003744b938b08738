/*
 * Holds one record as plain fields with setters and getters. The only getter that changes a value
 * is getTalon_termino, which maps null to "". The ints default to 0 and the Dates to null, and the
 * one-argument constructor only presets idtermino_seguimiento.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Termino_seguimiento implements GenericModel
{

	/**
	 * All five ints start at 0 until their setters run. No range is enforced on tipo or estatus.
	 */
	private int idtermino_seguimiento,tipo,idpersonal,idbitacora_entrega,estatus;
	private Date fechamod,horamod;
	private String talon_termino;

	public Termino_seguimiento() { }

	public Termino_seguimiento(int idtermino_seguimiento) 
	{
		this();
		this.idtermino_seguimiento = idtermino_seguimiento;
	}

	public void setIdtermino_seguimiento(int idtermino_seguimiento) {
		this.idtermino_seguimiento = idtermino_seguimiento;
	}

	public void setIdbitacora_entrega(int idbitacora_entrega) {
		this.idbitacora_entrega = idbitacora_entrega;
	}

	public void setTalon_termino(String talon_termino) {
		this.talon_termino = talon_termino;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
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

	public int getIdtermino_seguimiento() {
		return idtermino_seguimiento;
	}

	public int getIdbitacora_entrega() {
		return idbitacora_entrega;
	}

	public String getTalon_termino() {
		// For example, a fresh Termino_seguimiento(3) yields "" here, not null.
		return talon_termino==null?"":talon_termino;
	}

	public int getTipo() {
		return tipo;
	}

	public int getEstatus() {
		return estatus;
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
	
	
}
