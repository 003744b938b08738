package syveto.model.central;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitud_talonesanexoshistorico implements GenericModel {

	private String idoficina_sucursal;
	private int idsolicitud_talonanexo;
	private String unidad;
	private String cla_talon;
	/**
	 * flete is held as a String, not a number, so any arithmetic on it needs the caller to parse
	 * it first. An unset value reads back as "".
	 */
	private String flete;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int idciudad;
	private int idpersonal_autoriza;
	private int idunidadbodeguero;

	public Solicitud_talonesanexoshistorico() {
	}

	/**
	 * Stores both Date arguments by reference, so a caller that later mutates them also changes
	 * this record.
	 */
	public Solicitud_talonesanexoshistorico(String idoficina_sucursal, int idsolicitud_talonanexo, Date fechamod, Date horamod, int idpersonal_autoriza) {
		this();
		this.idoficina_sucursal = idoficina_sucursal;
		this.idsolicitud_talonanexo = idsolicitud_talonanexo;
		this.fechamod = fechamod;
		this.horamod = horamod;
		this.idpersonal_autoriza = idpersonal_autoriza;
	}

	public void setIdoficina_sucursal(java.lang.String param) {
		this.idoficina_sucursal = param;
	}

	public void setIdsolicitud_talonanexo(int param) {
		this.idsolicitud_talonanexo = param;
	}

	public void setUnidad(java.lang.String param) {
		this.unidad = param;
	}

	public void setCla_talon(java.lang.String param) {
		this.cla_talon = param;
	}

	public void setFlete(java.lang.String param) {
		this.flete = param;
	}

	public void setEstatus(int param) {
		this.estatus = param;
	}

	/**
	 * idpersonal and idpersonal_autoriza are separate values. The constructor sets only
	 * idpersonal_autoriza, so this field reads 0 until this setter runs.
	 */
	public void setIdpersonal(int param) {
		this.idpersonal = param;
	}

	public void setFechamod(java.util.Date param) {
		this.fechamod = param;
	}

	public void setHoramod(java.util.Date param) {
		this.horamod = param;
	}

	public void setIdciudad(int param) {
		this.idciudad = param;
	}

	public void setIdpersonal_autoriza(int param) {
		this.idpersonal_autoriza = param;
	}

	public void setIdunidadbodeguero(int param) {
		this.idunidadbodeguero = param;
	}

	public java.lang.String getIdoficina_sucursal() {
		if (this.idoficina_sucursal == null) {
			return "";
		} else {
			return this.idoficina_sucursal;
		}
	}

	public int getIdsolicitud_talonanexo() {
		return this.idsolicitud_talonanexo;
	}

	public java.lang.String getUnidad() {
		if (this.unidad == null) {
			return "";
		} else {
			return this.unidad;
		}
	}

	public java.lang.String getCla_talon() {
		if (this.cla_talon == null) {
			return "";
		} else {
			return this.cla_talon;
		}
	}

	/**
	 * A null flete reads as "", which a caller parsing it as a number has to handle as well as
	 * null.
	 */
	public java.lang.String getFlete() {
		if (this.flete == null) {
			return "";
		} else {
			return this.flete;
		}
	}

	public int getEstatus() {
		return this.estatus;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	/**
	 * Returns whatever Date the constructor or setter stored, so it can be null, and it is the
	 * same object the caller passed in.
	 */
	public java.util.Date getFechamod() {
		return this.fechamod;
	}

	public java.util.Date getHoramod() {
		return this.horamod;
	}

	public int getIdciudad() {
		return this.idciudad;
	}

	public int getIdpersonal_autoriza() {
		return this.idpersonal_autoriza;
	}

	/**
	 * Reads 0 unless setIdunidadbodeguero was called, since no constructor fills this field.
	 */
	public int getIdunidadbodeguero() {
		return this.idunidadbodeguero;
	}

}
