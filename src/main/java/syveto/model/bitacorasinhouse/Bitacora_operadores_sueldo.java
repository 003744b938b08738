/*
 * Mutable record keyed by id_bitacora_operadores that holds a client id, a unit count, the
 * operadores_unidad count, scheme, unit-type and negotiation ids, and modification stamps. Getters
 * and setters pass values straight through with no checks. No total is derived from the counts
 * here.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacora_operadores_sueldo implements GenericModel {
	private int id_bitacora_operadores;
	private int id_cliente_inhouse;
	/**
	 * cantidad_unidades and operadores_unidad are stored separately and never multiplied here. A
	 * caller that needs a total must compute it; for example, 3 and 2 give 6.
	 */
	private int cantidad_unidades;
	private int operadores_unidad;
	private int id_esquema_operador;
	private int id_tipo_unidad;
	private int id_negociacion;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;

	public Bitacora_operadores_sueldo(){}
	
	/**
	 * Sets only the key. Counts start at 0 and dates at null, so getFecha_mod returns null until
	 * its setter runs.
	 */
	public Bitacora_operadores_sueldo(int id_bitacora_operadores){
		this();
		this.id_bitacora_operadores=id_bitacora_operadores;
	}
	
	public void setId_bitacora_operadores(int id_bitacora_operadores){
		this.id_bitacora_operadores = id_bitacora_operadores;
	}
	public void setId_cliente_inhouse(int id_cliente_inhouse){
		this.id_cliente_inhouse = id_cliente_inhouse;
	}
	public void setCantidad_unidades(int cantidad_unidades){
		this.cantidad_unidades = cantidad_unidades;
	}
	public void setOperadores_unidad(int operadores_unidad){
		this.operadores_unidad = operadores_unidad;
	}
	public void setId_esquema_operador(int id_esquema_operador){
		this.id_esquema_operador = id_esquema_operador;
	}
	public void setId_tipo_unidad(int id_tipo_unidad){
		this.id_tipo_unidad = id_tipo_unidad;
	}
	public void setId_negociacion(int id_negociacion){
		this.id_negociacion = id_negociacion;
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

	public int getId_bitacora_operadores(){
		return this.id_bitacora_operadores;
	}
	public int getId_cliente_inhouse(){
		return this.id_cliente_inhouse;
	}
	public int getCantidad_unidades(){
		return this.cantidad_unidades;
	}
	public int getOperadores_unidad(){
		return this.operadores_unidad;
	}
	public int getId_esquema_operador(){
		return this.id_esquema_operador;
	}
	public int getId_tipo_unidad(){
		return this.id_tipo_unidad;
	}
	public int getId_negociacion(){
		return this.id_negociacion;
	}
	/**
	 * Returns the stored Date object, not a copy, so edits to it show up in this record.
	 */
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
