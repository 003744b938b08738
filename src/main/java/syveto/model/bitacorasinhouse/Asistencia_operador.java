/*
 * Mutable record keyed by id_asistencia_operador that links several int ids to a date, a
 * worked-hours figure, a substitute flag and id, and two text fields, all reached through plain
 * getters and setters. The class does no checks and derives nothing: every value read back is
 * exactly what the last setter stored. The one exception is that getObservaciones and
 * getMotivo_falta turn null into an empty string. No call order is needed.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Asistencia_operador implements GenericModel {
	private int id_asistencia_operador;
	private int id_bitacora_operadores;
	private int id_periodo_operadores;
	private int id_personal_operador;
	private int id_unidad;
	private Date fecha_asistencia;
	/**
	 * Stored as a double with no rounding or range check, so fractional or negative values pass
	 * through unchanged; 7.5 reads back as 7.5.
	 */
	private double horas_trabajadas;
	/**
	 * Kept as an int rather than a boolean, so any int is accepted. The class gives no meaning to
	 * 0 or 1 and does not tie this flag to id_personal_operador_suple.
	 */
	private int es_suplente;
	private int id_personal_operador_suple;
	private String observaciones;
	private int estatus_cierre;
	private String motivo_falta;

	public Asistencia_operador(){}
	
	public Asistencia_operador(int id_asistencia_operador){
		this();
		this.id_asistencia_operador=id_asistencia_operador;
	}
	
	public void setId_asistencia_operador(int id_asistencia_operador){
		this.id_asistencia_operador = id_asistencia_operador;
	}
	public void setId_bitacora_operadores(int id_bitacora_operadores){
		this.id_bitacora_operadores = id_bitacora_operadores;
	}
	public void setId_periodo_operadores(int id_periodo_operadores){
		this.id_periodo_operadores = id_periodo_operadores;
	}
	public void setId_personal_operador(int id_personal_operador){
		this.id_personal_operador = id_personal_operador;
	}
	public void setId_unidad(int id_unidad){
		this.id_unidad = id_unidad;
	}
	public void setFecha_asistencia(Date fecha_asistencia){
		this.fecha_asistencia = fecha_asistencia;
	}
	public void setHoras_trabajadas(double horas_trabajadas){
		this.horas_trabajadas = horas_trabajadas;
	}
	public void setEs_suplente(int es_suplente){
		this.es_suplente = es_suplente;
	}
	public void setId_personal_operador_suple(int id_personal_operador_suple){
		this.id_personal_operador_suple = id_personal_operador_suple;
	}
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	public void setEstatus_cierre(int estatus_cierre){
		this.estatus_cierre = estatus_cierre;
	}
	public void setMotivo_falta(String motivo_falta){
		this.motivo_falta = motivo_falta;
	}

	public int getId_asistencia_operador(){
		return this.id_asistencia_operador;
	}
	public int getId_bitacora_operadores(){
		return this.id_bitacora_operadores;
	}
	public int getId_periodo_operadores(){
		return this.id_periodo_operadores;
	}
	public int getId_personal_operador(){
		return this.id_personal_operador;
	}
	public int getId_unidad(){
		return this.id_unidad;
	}
	/**
	 * Returns the stored Date reference itself rather than a copy, so changing the returned object
	 * also changes this record.
	 */
	public Date getFecha_asistencia(){
		return this.fecha_asistencia;
	}
	public double getHoras_trabajadas(){
		return this.horas_trabajadas;
	}
	public int getEs_suplente(){
		return this.es_suplente;
	}
	public int getId_personal_operador_suple(){
		return this.id_personal_operador_suple;
	}
	public String getObservaciones(){
		if (this.observaciones == null){
			return "";
		}
		return this.observaciones;
	} 
	public int getEstatus_cierre(){
		return this.estatus_cierre;
	}
	/**
	 * Null becomes "", so an unset value and an explicitly empty one read back the same through
	 * this getter.
	 */
	public String getMotivo_falta(){
		if (this.motivo_falta == null){
			return "";
		}
		return this.motivo_falta;
	} 
}
