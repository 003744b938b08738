/*
 * Mutable record of one replacement: its own key, two parent keys, the keys of the sustituida and
 * sustituta units, a Date and an observaciones string. Setters store values unchecked. Both unit
 * keys are ints, so passing them in the wrong order compiles and swaps their meaning. Only the
 * observaciones getter changes a value on the way out.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Sustitucion_unidad implements GenericModel {

	private int id_sustitucion_unidad;
	private int id_bitacora_asistencias;
	private int id_periodo_asistencias;
	private int id_unidad_sustituida;
	private int id_unidad_sustituta;
	private Date fecha_sustitucion;
	private String observaciones;

	public Sustitucion_unidad(){}
	/**
	 * Sets only the key; fecha_sustitucion stays null until set.
	 */
	public Sustitucion_unidad(int id_sustitucion_unidad){
	this();
	this.id_sustitucion_unidad=id_sustitucion_unidad;
	}

	public void setId_sustitucion_unidad(int pid_sustitucion_unidad){
		this.id_sustitucion_unidad=pid_sustitucion_unidad;
	}
	public void setId_bitacora_asistencias(int pid_bitacora_asistencias){
		this.id_bitacora_asistencias=pid_bitacora_asistencias;
	}
	public void setId_periodo_asistencias(int pid_periodo_asistencias){
		this.id_periodo_asistencias=pid_periodo_asistencias;
	}
	public void setId_unidad_sustituida(int pid_unidad_sustituida){
		this.id_unidad_sustituida=pid_unidad_sustituida;
	}
	public void setId_unidad_sustituta(int pid_unidad_sustituta){
		this.id_unidad_sustituta=pid_unidad_sustituta;
	}
	public void setFecha_sustitucion(Date pfecha_sustitucion){
		this.fecha_sustitucion=pfecha_sustitucion;
	}
	public void setObservaciones(String pobservaciones){
		this.observaciones=pobservaciones;
	}
	public int getId_sustitucion_unidad(){
		return id_sustitucion_unidad;
	}
	public int getId_bitacora_asistencias(){
		return id_bitacora_asistencias;
	}
	public int getId_periodo_asistencias(){
		return id_periodo_asistencias;
	}
	public int getId_unidad_sustituida(){
		return id_unidad_sustituida;
	}
	public int getId_unidad_sustituta(){
		return id_unidad_sustituta;
	}
	public Date getFecha_sustitucion(){
		return fecha_sustitucion;
	}
	/**
	 * Returns "" in place of null, so callers get a string they can trim or concatenate without a
	 * null check.
	 */
	public String getObservaciones(){
		if(observaciones==null){
			return "";
	}
		return observaciones;
	}

}
