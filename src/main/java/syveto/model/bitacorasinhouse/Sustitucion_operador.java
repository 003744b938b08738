/*
 * Mutable record of one replacement: its own key, a period key, two personal keys for the
 * sustituto and the sustituido, and start and end Date values. Each field has a plain setter and
 * getter with no checks. Both personal keys are ints, so swapping the calls to
 * setId_personal_operador_sustituto and setId_personal_operador_sustituido compiles without
 * complaint and reverses the record.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Sustitucion_operador implements GenericModel {

	private int id_sustitucion_operador;
	private int id_periodo_operadores;
	private int id_personal_operador_sustituto;
	private int id_personal_operador_sustituido;
	/**
	 * Nothing requires the start to precede the end, and either Date may be null.
	 */
	private Date fecha_inicia_sustitucion;
	private Date fecha_termina_sustitucion;

	public Sustitucion_operador(){}
	/**
	 * Chains to the empty constructor and sets only the key.
	 */
	public Sustitucion_operador(int id_sustitucion_operador){
	this();
	this.id_sustitucion_operador=id_sustitucion_operador;
	}

	public void setId_sustitucion_operador(int pid_sustitucion_operador){
		this.id_sustitucion_operador=pid_sustitucion_operador;
	}
	public void setId_periodo_operadores(int pid_periodo_operadores){
		this.id_periodo_operadores=pid_periodo_operadores;
	}
	public void setId_personal_operador_sustituto(int pid_personal_operador_sustituto){
		this.id_personal_operador_sustituto=pid_personal_operador_sustituto;
	}
	public void setId_personal_operador_sustituido(int pid_personal_operador_sustituido){
		this.id_personal_operador_sustituido=pid_personal_operador_sustituido;
	}
	public void setFecha_inicia_sustitucion(Date pfecha_inicia_sustitucion){
		this.fecha_inicia_sustitucion=pfecha_inicia_sustitucion;
	}
	public void setFecha_termina_sustitucion(Date pfecha_termina_sustitucion){
		this.fecha_termina_sustitucion=pfecha_termina_sustitucion;
	}
	public int getId_sustitucion_operador(){
		return id_sustitucion_operador;
	}
	public int getId_periodo_operadores(){
		return id_periodo_operadores;
	}
	public int getId_personal_operador_sustituto(){
		return id_personal_operador_sustituto;
	}
	public int getId_personal_operador_sustituido(){
		return id_personal_operador_sustituido;
	}
	public Date getFecha_inicia_sustitucion(){
		return fecha_inicia_sustitucion;
	}
	public Date getFecha_termina_sustitucion(){
		return fecha_termina_sustitucion;
	}

}
