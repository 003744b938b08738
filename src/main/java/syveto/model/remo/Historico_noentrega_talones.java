/*
 * Holds one history record of a talon that was not delivered, as a mutable bean filled by setters
 * and read by getters in any order. It carries a consecutivo number and an idno_entrega_por id as
 * plain ints with no range check, and links to no other object. String getters turn null into "";
 * unset ints read 0 and unset Dates null.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Historico_noentrega_talones implements GenericModel{
	
	private int idnoentrega_talones;
	private String talon;
	/**
	 * Plain int with no check; nothing here stops two records with the same talon from holding the
	 * same consecutivo.
	 */
	private int consecutivo;
	private Date fecha_entrega;
	private Date hora_entrega;
	private Date fecha_registro;
	private Date hora_registro;
	/**
	 * Stored as a bare int id, not as a No_entrega_por object; nothing here confirms that a row
	 * with this id exists.
	 */
	private int idno_entrega_por;
	private String observaciones;
	private int idpersonal_mod;
	private int idpersonal_peticion;
	private Date fechamod;
	private Date horamod;
	private int estatus;
	
	
	public Historico_noentrega_talones() {
		super();
	}


	/**
	 * Chains to the no-argument constructor, then sets only the id; every other field keeps its
	 * default.
	 */
	public Historico_noentrega_talones(int idnoentrega_talones) {
		this();
		this.idnoentrega_talones = idnoentrega_talones;
	}


	public void setIdnoentrega_talones(int idnoentrega_talones) {
		this.idnoentrega_talones = idnoentrega_talones;
	}


	public void setTalon(String talon) {
		this.talon = talon;
	}


	public void setConsecutivo(int consecutivo) {
		this.consecutivo = consecutivo;
	}


	public void setFecha_entrega(Date fecha_entrega) {
		this.fecha_entrega = fecha_entrega;
	}


	public void setHora_entrega(Date hora_entrega) {
		this.hora_entrega = hora_entrega;
	}


	public void setFecha_registro(Date fecha_registro) {
		this.fecha_registro = fecha_registro;
	}


	public void setHora_registro(Date hora_registro) {
		this.hora_registro = hora_registro;
	}


	public void setIdno_entrega_por(int idno_entrega_por) {
		this.idno_entrega_por = idno_entrega_por;
	}


	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}


	public void setIdpersonal_mod(int idpersonal_mod) {
		this.idpersonal_mod = idpersonal_mod;
	}


	public void setIdpersonal_peticion(int idpersonal_peticion) {
		this.idpersonal_peticion = idpersonal_peticion;
	}


	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}


	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}


	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}


	public int getIdnoentrega_talones() {
		return idnoentrega_talones;
	}


	public String getTalon() {
		if (this.talon==null)
			return "";
		return talon;
	}


	public int getConsecutivo() {
		return consecutivo;
	}


	public Date getFecha_entrega() {
		return fecha_entrega;
	}


	public Date getHora_entrega() {
		return hora_entrega;
	}


	public Date getFecha_registro() {
		return fecha_registro;
	}


	public Date getHora_registro() {
		return hora_registro;
	}


	public int getIdno_entrega_por() {
		return idno_entrega_por;
	}


	/**
	 * Returns "" for null observaciones, so an empty string from here cannot tell a missing value
	 * from one set to "".
	 */
	public String getObservaciones() {
		if (this.observaciones==null)
			return "";
		return observaciones;
	}


	public int getIdpersonal_mod() {
		return idpersonal_mod;
	}


	public int getIdpersonal_peticion() {
		return idpersonal_peticion;
	}


	public Date getFechamod() {
		return fechamod;
	}


	public Date getHoramod() {
		return horamod;
	}


	public int getEstatus() {
		return estatus;
	}

}
