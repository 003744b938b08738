/*
 * Holds one cut record linked to an id_bitacora_asistencias. It records a period from
 * fecha_inicio_corte to fecha_fin_corte, two double totals (total_asistencias_unidad and
 * total_asistencias_dia), and the fecha_mod/hora_mod/id_personal_mod change stamp. Setters store
 * the values unchanged and getters return them, with no calculation or validation.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Corte_asistencias implements GenericModel  {
	
	private int id_corte_asistencias;
	private int id_bitacora_asistencias;
	private Date fecha_inicio_corte;
	private Date fecha_fin_corte;
	/**
	 * The two totals are independent; nothing here derives one from the other or from the date
	 * range, so callers must set both.
	 */
	private double total_asistencias_unidad;
	private double total_asistencias_dia;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;
	
	public Corte_asistencias() {}
	
	/**
	 * Sets only the key; e.g. new Corte_asistencias(4) reports 0.0 for both totals and null for
	 * every Date.
	 */
	public Corte_asistencias(int id_corte_asistencias) {
		this();
		this.id_corte_asistencias = id_corte_asistencias;
	}
	
	public void setId_corte_asistencias(int id_corte_asistencias) {
		this.id_corte_asistencias = id_corte_asistencias;
	}
	
	public void setId_bitacora_asistencias(int id_bitacora_asistencias) {
		this.id_bitacora_asistencias = id_bitacora_asistencias;
	}
	
	public void setFecha_inicio_corte(Date fecha_inicio_corte) {
		this.fecha_inicio_corte = fecha_inicio_corte;
	}
	
	public void setFecha_fin_corte(Date fecha_fin_corte) {
		this.fecha_fin_corte = fecha_fin_corte;
	}
	
	public void setTotal_asistencias_unidad(double total_asistencias_unidad) {
		this.total_asistencias_unidad = total_asistencias_unidad;
	}
	
	public void setTotal_asistencias_dia(double total_asistencias_dia) {
		this.total_asistencias_dia = total_asistencias_dia;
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
	
	
	
	public int getId_corte_asistencias() {
		return this.id_corte_asistencias;
	}
	
	public int getId_bitacora_asistencias() {
		return this.id_bitacora_asistencias;
	}
	
	public Date getFecha_inicio_corte() {
		return this.fecha_inicio_corte;
	}
	
	/**
	 * Returns the stored reference, which may be null; no ordering against fecha_inicio_corte is
	 * enforced.
	 */
	public Date getFecha_fin_corte() {
		return this.fecha_fin_corte;
	}
	
	public double getTotal_asistencias_unidad() {
		return this.total_asistencias_unidad;
	}
	
	public double getTotal_asistencias_dia() {
		return this.total_asistencias_dia;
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
