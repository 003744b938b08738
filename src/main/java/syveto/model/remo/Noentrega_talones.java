/*
 * Holds one no-delivery record for a talon: its consecutivo number, delivery and registration date
 * and time, and the idno_entrega_por id, as a bean set and read field by field. It has the first
 * eight fields of Historico_noentrega_talones but none of its observaciones, personal,
 * modification or estatus fields.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Noentrega_talones implements GenericModel{
	
	private int idnoentrega_talones;
	private String talon;
	private int consecutivo;
	private Date fecha_entrega;
	private Date hora_entrega;
	private Date fecha_registro;
	private Date hora_registro;
	/**
	 * Bare int id with no check; 0 when unset, so an unset value cannot be told apart from a
	 * stored id of 0.
	 */
	private int idno_entrega_por;
	
	
	public Noentrega_talones() {
		super();		
	}

	/**
	 * Chains to the no-argument constructor, then stores only the id.
	 */
	public Noentrega_talones(int idnoentrega_talones) {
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

	public int getIdnoentrega_talones() {
		return idnoentrega_talones;
	}

	/**
	 * Returns "" for a null talon; the Date getters below return null as stored.
	 */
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
	
	
}
