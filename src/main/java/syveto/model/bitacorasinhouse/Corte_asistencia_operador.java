/*
 * Holds one cut for an id_personal_operador linked to an id_bitacora_operadores. It records the
 * period bounded by fecha_inicio_corte and fecha_fin_corte, the double totals viajes_realizados,
 * horas_trabajadas and monto_paga, and the fecha_mod/hora_mod/id_personal_mod change stamp. All
 * values are set and read as given; nothing here computes monto_paga from the other totals or
 * checks the dates.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Corte_asistencia_operador implements GenericModel  {
	
	private int id_corte_operadores;
	private int id_personal_operador;
	private int id_bitacora_operadores;
	/**
	 * No rule here requires fecha_inicio_corte to come before fecha_fin_corte, and either one may
	 * be null.
	 */
	private Date fecha_inicio_corte;
	private Date fecha_fin_corte;
	/**
	 * Kept as a double, so a fractional count such as 2.5 is stored as passed.
	 */
	private double viajes_realizados;
	private double horas_trabajadas;
	private double monto_paga;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;
	
	public Corte_asistencia_operador() {}
	
	/**
	 * Chains to the no-arg constructor and sets only the key; the totals start at 0.0 and the Date
	 * fields at null.
	 */
	public Corte_asistencia_operador(int id_corte_operadores) {
		this();
		this.id_corte_operadores = id_corte_operadores;
	}
	
	
	public void setId_corte_operadores(int id_corte_operadores) {
		this.id_corte_operadores = id_corte_operadores;
	}
	
	public void setId_personal_operador(int id_personal_operador) {
		this.id_personal_operador = id_personal_operador;
	}
	
	public void setId_bitacora_operadores(int id_bitacora_operadores) {
		this.id_bitacora_operadores = id_bitacora_operadores;
	}
	
	public void setFecha_inicio_corte(Date fecha_inicio_corte) {
		this.fecha_inicio_corte = fecha_inicio_corte;
	}
	
	public void setFecha_fin_corte(Date fecha_fin_corte) {
		this.fecha_fin_corte = fecha_fin_corte;
	}
	
	public void setViajes_realizados(double viajes_realizados) {
		this.viajes_realizados = viajes_realizados;
	}
	
	public void setHoras_trabajadas(double horas_trabajadas) {
		this.horas_trabajadas = horas_trabajadas;
	}
	
	public void setMonto_paga(double monto_paga) {
		this.monto_paga = monto_paga;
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
	
	
	
	public int getId_corte_operadores() {
		return this.id_corte_operadores;
	}
	
	public int getId_personal_operador() {
		return this.id_personal_operador;
	}
	
	public int getId_bitacora_operadores() {
		return this.id_bitacora_operadores;
	}
	
	/**
	 * Returns the stored Date object itself, so changing it through the result also changes this
	 * record's period start.
	 */
	public Date getFecha_inicio_corte() {
		return this.fecha_inicio_corte;
	}
	
	public Date getFecha_fin_corte() {
		return this.fecha_fin_corte;
	}
	
	public double getViajes_realizados() {
		return this.viajes_realizados;
	}
	
	public double getHoras_trabajadas() {
		return this.horas_trabajadas;
	}
	
	public double getMonto_paga() {
		return this.monto_paga;
	}
	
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
