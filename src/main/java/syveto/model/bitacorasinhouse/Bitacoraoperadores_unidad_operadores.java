/*
 * Holds one mutable record linking ids, an operator type, weekly hours, an overtime amount and a
 * status, with plain setters and getters. All fields are numbers, so each reads 0 until set and no
 * getter returns null.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Bitacoraoperadores_unidad_operadores implements GenericModel {

	private int id_bitacora_operadores_operador;
	/**
	 * Holds a value named like the key of Bitacoraoperadores_unidad_cliente; nothing here checks
	 * that such a record exists.
	 */
	private int id_bitacora_operadores;
	private int id_unidad;
	private int id_personal_operador;
	private int tipo_operador;
	private double horas_semanales;
	private double monto_horaextra;
	private int estatus;
	
	public Bitacoraoperadores_unidad_operadores(){}
	/**
	 * Sets only this record's own key after chaining to the no-argument constructor; the link
	 * field above stays 0.
	 */
	public Bitacoraoperadores_unidad_operadores(int id_bitacora_operadores_operador){
		this();
		this.id_bitacora_operadores_operador = id_bitacora_operadores_operador;
	}
	
	public void setId_bitacora_operadores_operador(int id_bitacora_operadores_operador) {
		this.id_bitacora_operadores_operador = id_bitacora_operadores_operador;
	}
	public void setId_bitacora_operadores(int id_bitacora_operadores) {
		this.id_bitacora_operadores = id_bitacora_operadores;
	}
	public void setId_unidad(int id_unidad) {
		this.id_unidad = id_unidad;
	}	
	public void setId_personal_operador(int id_personal_operador){
		this.id_personal_operador = id_personal_operador;
	}
	public void setTipo_operador(int tipo_operador) {
		this.tipo_operador = tipo_operador;
	}
	/**
	 * Weekly hours and the overtime amount are independent doubles; no pay is calculated from them
	 * here.
	 */
	public void setHoras_semanales(double horas_semanales) {
		this.horas_semanales = horas_semanales;
	}
	public void setMonto_horaextra(double monto_horaextra){
		this.monto_horaextra = monto_horaextra;
	}
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	
	public int getId_bitacora_operadores_operador(){
		return this.id_bitacora_operadores_operador;
	}
	public int getId_bitacora_operadores(){
		return this.id_bitacora_operadores;
	}	
	public int getId_unidad(){
		return this.id_unidad;
	}
	public int getId_personal_operador(){
		return this.id_personal_operador;
	}
	public int getTipo_operador(){
		return this.tipo_operador;
	}
	public double getHoras_semanales(){
		return this.horas_semanales;
	}
	public double getMonto_horaextra(){
		return this.monto_horaextra;
	}
	/**
	 * Returns the status int unchanged, with no range check.
	 */
	public int getEstatus(){
		return this.estatus;
	}
}
