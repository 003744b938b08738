/*
 * Mutable record of a period: its own key, a parent key, start and end Date values and a tipo_mes
 * int, each with a plain setter and getter. Nothing checks that the start precedes the end. Both
 * getters hand back the stored Date object itself, so changing that object changes this record.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Periodo_bitacora_asistencias implements GenericModel {

	private int id_periodo_asistencias;
	private int id_bitacora_asistencias;
	private Date fecha_inicio_periodo;
	private Date fecha_fin_periodo;
	private int tipo_mes;

	public Periodo_bitacora_asistencias(){}
	/**
	 * Sets only the key; both dates stay null until set.
	 */
	public Periodo_bitacora_asistencias(int id_periodo_asistencias){
	this();
	this.id_periodo_asistencias=id_periodo_asistencias;
	}

	public void setId_periodo_asistencias(int pid_periodo_asistencias){
		this.id_periodo_asistencias=pid_periodo_asistencias;
	}
	public void setId_bitacora_asistencias(int pid_bitacora_asistencias){
		this.id_bitacora_asistencias=pid_bitacora_asistencias;
	}
	public void setFecha_inicio_periodo(Date pfecha_inicio_periodo){
		this.fecha_inicio_periodo=pfecha_inicio_periodo;
	}
	public void setFecha_fin_periodo(Date pfecha_fin_periodo){
		this.fecha_fin_periodo=pfecha_fin_periodo;
	}
	public void setTipo_mes(int ptipo_mes){
		this.tipo_mes=ptipo_mes;
	}
	public int getId_periodo_asistencias(){
		return id_periodo_asistencias;
	}
	public int getId_bitacora_asistencias(){
		return id_bitacora_asistencias;
	}
	public Date getFecha_inicio_periodo(){
		return fecha_inicio_periodo;
	}
	public Date getFecha_fin_periodo(){
		return fecha_fin_periodo;
	}
	public int getTipo_mes(){
		return tipo_mes;
	}

}
