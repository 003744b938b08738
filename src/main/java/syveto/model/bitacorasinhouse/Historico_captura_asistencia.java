/*
 * Logs one change to attendance capture: which operator and which period were touched, the date
 * and time of the change and who made it, with an id of its own; all values are passed in through
 * setters and returned unchanged.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Historico_captura_asistencia implements GenericModel {
	
	private int id_historico_captura_asistencias;
	private int id_personal_operador;
	private int id_periodo_operadores;
	/**
	 * Date and time are kept in two separate Date fields that are set and read independently.
	 */
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;
	
	
	public Historico_captura_asistencia(){
		
	}
	
	/**
	 * Delegates to the empty constructor, then stores only the history id; every other int stays 0
	 * and both Dates stay null.
	 */
	public Historico_captura_asistencia(int id_historico_captura_asistencias){
		
		this();
		this.id_historico_captura_asistencias = id_historico_captura_asistencias;
	}
	
	public void setId_historico_captura_asistencias(int id_historico_captura_asistencias){
		this.id_historico_captura_asistencias  = id_historico_captura_asistencias;
	}
	
	public void setId_personal_operador(int id_personal_operador ){
		this.id_personal_operador = id_personal_operador ;
	}
	
	public void setId_periodo_operadores(int id_periodo_operadores){
		this.id_periodo_operadores = id_periodo_operadores;
	}
	
		public void setFecha_mod(Date fecha_mod){
		this.fecha_mod = fecha_mod;
	}
		
	public void setHora_mod(Date hora_mod){
		this.hora_mod = hora_mod;
	}
	
	public void setId_personal_mod(int id_personal_mod){
		this.id_personal_mod = id_personal_mod;
	}	
	
	public int getId_historico_captura_asistencias(){
		return this.id_historico_captura_asistencias;
	}
	
	public int getId_personal_operador(){
		return this.id_personal_operador;
	}
	
	public int getId_periodo_operadores(){
		return this.id_periodo_operadores;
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
