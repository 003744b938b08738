/*
 * Holds one delivery-history record for a talon as a plain mutable bean: callers build it with
 * either constructor, fill it through setters and read it back through getters, in any order.
 * Setters only store their argument and getters only return it, except that the String getters
 * turn null into an empty string. Unset int fields read as 0 and unset Date fields as null.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Historico_entrega_talones implements GenericModel {
	
	private int identrega_talones;
	private String talon;
	/**
	 * Delivery date and time are two separate Date fields; nothing here combines them or checks
	 * one against the other, and the same holds for the registration and modification pairs.
	 */
	private Date fecha_entrega;
	private Date hora_entrega;
	private Date fecha_registro;
	private Date hora_registro;
	private String recibe;
	private int idtipo_pago;
	private int bultos;
	private String observaciones;
	private int idtipo_pago_mod;
	private int idpersonal_mod;
	private int idpersonal_peticion;
	private Date fechamod;
	private Date horamod;
	private int estatus;
	
	
	public Historico_entrega_talones() {
		super();
	}

	/**
	 * Runs the no-argument constructor first, then stores the id: new
	 * Historico_entrega_talones(42) reads back id 42, talon "", bultos 0 and null dates.
	 */
	public Historico_entrega_talones(int identrega_talones) {
		this();
		this.identrega_talones = identrega_talones;
	}

	
	public void setIdentrega_talones(int identrega_talones) {
		this.identrega_talones = identrega_talones;
	}

	public void setTalon(String talon) {
		this.talon = talon;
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

	public void setRecibe(String recibe) {
		this.recibe = recibe;
	}

	public void setIdtipo_pago(int idtipo_pago) {
		this.idtipo_pago = idtipo_pago;
	}

	public void setBultos(int bultos) {
		this.bultos = bultos;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setIdtipo_pago_mod(int idtipo_pago_mod) {
		this.idtipo_pago_mod = idtipo_pago_mod;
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

	public int getIdentrega_talones() {
		return identrega_talones;
	}

	/**
	 * Gives "" when talon is null, so callers can use the result without a null check; the field
	 * itself stays null and the setter accepts null.
	 */
	public String getTalon() {
		if (this.talon==null)
			return "";
		return talon;
	}

	/**
	 * Returns the stored Date object itself, so changing it from outside also changes this record;
	 * null if never set.
	 */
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

	public String getRecibe() {
		if (this.recibe==null)
			return "";
		return recibe;
	}

	public int getIdtipo_pago() {
		return idtipo_pago;
	}

	public int getBultos() {
		return bultos;
	}

	public String getObservaciones() {
		if (this.observaciones==null)
			return "";
		return observaciones;
	}

	public int getIdtipo_pago_mod() {
		return idtipo_pago_mod;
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
