/*
 * Holds one record keyed by the three ints idcampo_talon, idempresa and idtipo_servicio. It stores
 * two ids, each with its own description text, plus estatus, idpersonal and modification Dates.
 * Every setter writes one field, and no code here keeps an id and its description consistent with
 * each other.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Claveprod_unidad_sat implements GenericModel {
	private int idcampo_talon;
	private int idclaveprodserv_sat;
	private int idclaveunidad_sat;
	private String descclaveprodserv_sat;
	private String descclaveunidad_sat;
	private int idempresa;
	private int idtipo_servicio;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Claveprod_unidad_sat() {
	}

	/**
	 * Sets the three key fields after the empty constructor; new Claveprod_unidad_sat(1, 2, 3)
	 * still reads both idclave* values as 0 and both descriptions as "".
	 */
	public Claveprod_unidad_sat(int idcampo_talon, int idempresa, int idtipo_servicio) {
		this();
		this.idcampo_talon = idcampo_talon;
		this.idempresa = idempresa;
		this.idtipo_servicio = idtipo_servicio;
	}

	public void setIdcampo_talon(int idcampo_talon) {
		this.idcampo_talon = idcampo_talon;
	}

	/**
	 * Changing an id here does not refresh descclaveprodserv_sat; callers must set the matching
	 * description themselves.
	 */
	public void setIdclaveprodserv_sat(int idclaveprodserv_sat) {
		this.idclaveprodserv_sat = idclaveprodserv_sat;
	}

	public void setIdclaveunidad_sat(int idclaveunidad_sat) {
		this.idclaveunidad_sat = idclaveunidad_sat;
	}

	public void setDescclaveprodserv_sat(String descclaveprodserv_sat) {
		this.descclaveprodserv_sat = descclaveprodserv_sat;
	}

	public void setDescclaveunidad_sat(String descclaveunidad_sat) {
		this.descclaveunidad_sat = descclaveunidad_sat;
	}

	public void setIdempresa(int idempresa) {
		this.idempresa = idempresa;
	}

	public void setIdtipo_servicio(int idtipo_servicio) {
		this.idtipo_servicio = idtipo_servicio;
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

	public int getIdcampo_talon() {
		return this.idcampo_talon;
	}

	public int getIdclaveprodserv_sat() {
		return this.idclaveprodserv_sat;
	}

	public int getIdclaveunidad_sat() {
		return this.idclaveunidad_sat;
	}

	/**
	 * Both description getters return "" for null, so a record built with only its keys reads as
	 * empty text rather than null.
	 */
	public String getDescclaveprodserv_sat() {
		if (descclaveprodserv_sat == null) {
			return "";
		}
		return this.descclaveprodserv_sat;
	}

	public String getDescclaveunidad_sat() {
		if (descclaveunidad_sat == null) {
			return "";
		}
		return this.descclaveunidad_sat;
	}

	public int getIdempresa() {
		return this.idempresa;
	}

	public int getIdtipo_servicio() {
		return this.idtipo_servicio;
	}

	public int getEstatus() {
		return this.estatus;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}
}
