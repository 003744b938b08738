/*
 * Holds one mutable record of ids, a target count, an amount per trip, a count of operators and a
 * status, with plain setters and getters and no computed values. Every field is numeric or Date,
 * so no getter replaces nulls: Dates may come back null and numbers read 0 until set.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacoraoperadores_unidad_cliente implements GenericModel {

	/**
	 * Key returned by getId_bitacora_operadores; 0 until set.
	 */
	private int id_bitacora_operadores;
	private int id_cliente_inhouse;
	private int id_unidad;
	private int id_tipo_unidad;
	private int id_esquema;
	/**
	 * objetivo_viajes and monto_viaje are stored separately; no total such as 20 trips times an
	 * amount is computed here.
	 */
	private int objetivo_viajes;
	private double monto_viaje;
	private int id_negociacion;
	/**
	 * A plain int with no link to how many operator records exist for this key; nothing here
	 * counts or checks them.
	 */
	private int operadores_unidad;
	private int estatus;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;
	
	public Bitacoraoperadores_unidad_cliente(){}
	/**
	 * Chains to the no-argument constructor and sets only the key, leaving all other fields at 0
	 * or null.
	 */
	public Bitacoraoperadores_unidad_cliente(int id_bitacora_operadores){
		this();
		this.id_bitacora_operadores = id_bitacora_operadores;
	}
	
	public void setId_bitacora_operadores(int id_bitacora_operadores) {
		this.id_bitacora_operadores = id_bitacora_operadores;
	}
	public void setId_cliente_inhouse(int id_cliente_inhouse) {
		this.id_cliente_inhouse = id_cliente_inhouse;
	}
	public void setId_unidad(int id_unidad) {
		this.id_unidad = id_unidad;
	}	
	public void setId_tipo_unidad(int id_tipo_unidad){
		this.id_tipo_unidad = id_tipo_unidad;
	}
	public void setId_esquema(int id_esquema) {
		this.id_esquema = id_esquema;
	}
	public void setObjetivo_viajes(int objetivo_viajes) {
		this.objetivo_viajes = objetivo_viajes;
	}
	public void setMonto_viaje(double monto_viaje) {
		this.monto_viaje = monto_viaje;
	}
	public void setId_negociacion(int id_negociacion){
		this.id_negociacion = id_negociacion;
	}
	public void setOperadores_unidad(int operadores_unidad){
		this.operadores_unidad = operadores_unidad;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	/**
	 * Stores the caller's Date reference; later changes to that object show through getFecha_mod.
	 */
	public void setFecha_mod(Date fecha_mod) {
		this.fecha_mod = fecha_mod;
	}
	public void setHora_mod(Date hora_mod) {
		this.hora_mod = hora_mod;
	}
	public void setId_personal_mod(int id_personal_mod) {
		this.id_personal_mod = id_personal_mod;
	}
	
	public int getId_bitacora_operadores(){
		return this.id_bitacora_operadores;
	}
	public int getId_cliente_inhouse(){
		return this.id_cliente_inhouse;
	}	
	public int getId_unidad(){
		return this.id_unidad;
	}
	public int getId_tipo_unidad(){
		return this.id_tipo_unidad;
	}
	public int getId_esquema(){
		return this.id_esquema;
	}
	public int getObjetivo_viajes(){
		return this.objetivo_viajes;
	}
	public double getMonto_viaje(){
		return this.monto_viaje;
	}
	public int getId_negociacion(){
		return this.id_negociacion;
	}
	public int getOperadores_unidad(){
		return this.operadores_unidad;
	}
	/**
	 * Returns the int as set, with no range enforced.
	 */
	public int getEstatus(){
		return this.estatus;
	}
	public Date getFecha_mod(){
		return this.fecha_mod;
	}
	public Date getHora_mod(){
		return this.hora_mod;
	}
	public int getId_personal_mod(){
		return this.id_personal_mod;
	}
}
