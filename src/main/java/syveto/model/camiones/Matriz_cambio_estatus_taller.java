/*
 * Mutable record whose two-argument constructor takes idestatus_unidades and movimiento, plus
 * idpersonal, fechamod and horamod set through setters. It has no String fields, so each getter
 * returns its field as stored.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Matriz_cambio_estatus_taller implements GenericModel {

	private int idestatus_unidades;
	private int movimiento;
	/**
	 * fechamod and horamod are independent Date references kept as passed in. Changing the
	 * caller's Date afterwards changes what the getters return.
	 */
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	
	
	public Matriz_cambio_estatus_taller() {
		super();
	}


	/**
	 * Both values must be given together here. The other three fields stay at 0 or null until
	 * their setters run.
	 */
	public Matriz_cambio_estatus_taller(int idestatus_unidades, int movimiento) {
		this();
		
		this.idestatus_unidades = idestatus_unidades;
		this.movimiento = movimiento;
	}


	public void setIdestatus_unidades(int idestatus_unidades) {
		this.idestatus_unidades = idestatus_unidades;
	}


	public void setMovimiento(int movimiento) {
		this.movimiento = movimiento;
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


	public int getIdestatus_unidades() {
		return idestatus_unidades;
	}


	public int getMovimiento() {
		return movimiento;
	}


	public Date getFechamod() {
		return fechamod;
	}


	public Date getHoramod() {
		return horamod;
	}


	public int getIdpersonal() {
		return idpersonal;
	}
}
