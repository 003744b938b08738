/*
 * Mutable record of four integer keys, each with a plain setter and getter; it holds no dates,
 * strings or logic, and any key left unset reads as 0.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Operadores_unidad implements GenericModel {
	
	private int id_operador_unidad;
	private int id_bitacora_operadores;
	private int id_unidad;
	private int id_personal_operador;

	public Operadores_unidad(){}
	/**
	 * Chains to the empty constructor and fills only id_operador_unidad; the other three keys stay
	 * 0 until their setters run.
	 */
	public Operadores_unidad(int id_operador_unidad){
	this();
	this.id_operador_unidad=id_operador_unidad;
	}


	public void setId_operador_unidad(int pid_operador_unidad){
		this.id_operador_unidad=pid_operador_unidad;
	}
	public void setId_bitacora_operadores(int pid_bitacora_operadores){
		this.id_bitacora_operadores=pid_bitacora_operadores;
	}
	public void setId_unidad(int pid_unidad){
		this.id_unidad=pid_unidad;
	}
	public void setId_personal_operador(int pid_personal_operador){
		this.id_personal_operador=pid_personal_operador;
	}
	public int getId_operador_unidad(){
		return id_operador_unidad;
	}
	public int getId_bitacora_operadores(){
		return id_bitacora_operadores;
	}
	public int getId_unidad(){
		return id_unidad;
	}
	public int getId_personal_operador(){
		return id_personal_operador;
	}

}
