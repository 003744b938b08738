/*
 * Holds one record as mutable fields: six int id fields, distancia_kms plus the two monto amounts
 * as doubles, an int status, and the fecha_mod/hora_mod/id_personal_mod change stamp. Each field
 * has a matching setter and getter that store and return the value unchanged. No validation or
 * calculation happens here, so any range or consistency rule among the ids and amounts must be
 * enforced by whoever fills the object.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Casetas_destinos implements GenericModel  {
	
	private int id_negociacion_casetas;
	private int id_cliente_inhouse;
	private int id_lugar_carga;
	private int id_ciudad_origen;
	private int id_cliente_destino;
	private int id_ciudad_destino;
	/**
	 * Stored exactly as passed, with no unit conversion, rounding or sign check; monto_torton and
	 * monto_trailer below follow the same rule.
	 */
	private double distancia_kms;
	private double monto_torton;
	private double monto_trailer;
	private int status;
	/**
	 * fecha_mod and hora_mod are two separate Date objects; nothing in this class derives one from
	 * the other or sets either automatically.
	 */
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;
	
	/**
	 * Leaves every field at its Java default: the ints and doubles at 0, and both Date fields
	 * null.
	 */
	public Casetas_destinos() {}
	
	/**
	 * Chains to the no-arg constructor, then sets only the key; e.g. new Casetas_destinos(7)
	 * yields id_negociacion_casetas 7, distancia_kms 0.0 and fecha_mod null.
	 */
	public Casetas_destinos(int id_negociacion_casetas) {
		this();
		this.id_negociacion_casetas	= id_negociacion_casetas;
	}
	
	public void setId_negociacion_casetas(int id_negociacion_casetas) {
		this.id_negociacion_casetas = id_negociacion_casetas;
	}
	
	public void setId_cliente_inhouse(int id_cliente_inhouse) {
		this.id_cliente_inhouse = id_cliente_inhouse;
	}
	
	public void setId_lugar_carga(int id_lugar_carga) {
		this.id_lugar_carga = id_lugar_carga;
	}
	
	public void setId_ciudad_origen(int id_ciudad_origen) {
		this.id_ciudad_origen = id_ciudad_origen;
	}
	
	public void setId_cliente_destino(int id_cliente_destino) {
		this.id_cliente_destino = id_cliente_destino;
	}
	
	public void setId_ciudad_destino(int id_ciudad_destino) {
		this.id_ciudad_destino = id_ciudad_destino;
	}
	
	public void setDistancia_kms(double distancia_kms) {
		this.distancia_kms = distancia_kms;
	}
	
	public void setMonto_torton(double monto_torton) {
		this.monto_torton = monto_torton;
	}
	
	public void setMonto_trailer(double monto_trailer) {
		this.monto_trailer = monto_trailer;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setFecha_mod(Date fecha_mod) {
		this.fecha_mod = fecha_mod;
	}
	
	public void setHora_mod(Date hora_mod) {
		this.hora_mod = hora_mod;
	}
	
	public void setId_personal_mod(int id_personal_mod) {
		this.id_personal_mod = id_personal_mod;
	}
	
	public int getId_negociacion_casetas() {
		return this.id_negociacion_casetas;
	}
	
	public int getId_cliente_inhouse() {
		return this.id_cliente_inhouse;
	}
	
	public int getId_lugar_carga() {
		return this.id_lugar_carga;
	}
	
	public int getId_ciudad_origen() {
		return this.id_ciudad_origen;
	}
	
	public int getId_cliente_destino() {
		return this.id_cliente_destino;
	}
	
	public int getId_ciudad_destino() {
		return this.id_ciudad_destino;
	}
	
	public double getDistancia_kms() {
		return this.distancia_kms;
	}
	
	public double getMonto_torton() {
		return this.monto_torton;
	}
	
	public double getMonto_trailer() {
		return this.monto_trailer;
	}
	
	public int getStatus() {
		return this.status;
	}
	
	/**
	 * Returns the stored Date reference itself, not a copy, so mutating the result changes this
	 * object's value; it is null until setFecha_mod runs.
	 */
	public Date getFecha_mod() {
		return this.fecha_mod;
	}
	
	public Date getHora_mod() {
		return this.hora_mod;
	}
	
	public int getId_personal_mod() {
		return this.id_personal_mod;
	}
	
}
