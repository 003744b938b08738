/*
 * Mutable record keyed by id_bitacora_asistencias that holds a client id, a unit count, a unit
 * type, two negotiation ids and modification stamps. Every accessor is a direct field read or
 * write with no checks. There are no String fields, so no getter substitutes a default.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacora_asistencia_unidades implements GenericModel {
	private int id_bitacora_asistencias;
	private int id_cliente_inhouse;
	/**
	 * A plain int count. Nothing here limits it or compares it with anything else, so 0 or
	 * negative values are accepted as given.
	 */
	private int cantidad_unidades;
	private int id_tipo_unidad;
	/**
	 * id_negociacion and id_negociacion_cliente are independent fields, so setting one never
	 * changes the other.
	 */
	private int id_negociacion;
	private int id_negociacion_cliente;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;

	public Bitacora_asistencia_unidades(){}
	
	public Bitacora_asistencia_unidades(int id_bitacora_asistencias){
		this();
		this.id_bitacora_asistencias=id_bitacora_asistencias;
	}
	
	public void setId_bitacora_asistencias(int id_bitacora_asistencias){
		this.id_bitacora_asistencias = id_bitacora_asistencias;
	}
	public void setId_cliente_inhouse(int id_cliente_inhouse){
		this.id_cliente_inhouse = id_cliente_inhouse;
	}
	public void setCantidad_unidades(int cantidad_unidades){
		this.cantidad_unidades = cantidad_unidades;
	}
	public void setId_tipo_unidad(int id_tipo_unidad){
		this.id_tipo_unidad = id_tipo_unidad;
	}
	public void setId_negociacion(int id_negociacion){
		this.id_negociacion = id_negociacion;
	}
	public void setId_negociacion_cliente(int id_negociacion_cliente){
		this.id_negociacion_cliente = id_negociacion_cliente;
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

	public int getId_bitacora_asistencias(){
		return this.id_bitacora_asistencias;
	}
	public int getId_cliente_inhouse(){
		return this.id_cliente_inhouse;
	}
	public int getCantidad_unidades(){
		return this.cantidad_unidades;
	}
	public int getId_tipo_unidad(){
		return this.id_tipo_unidad;
	}
	public int getId_negociacion(){
		return this.id_negociacion;
	}
	public int getId_negociacion_cliente(){
		return this.id_negociacion_cliente;
	}
	public Date getFecha_mod(){
		return this.fecha_mod;
	}
	/**
	 * Returns the same Date object that was set, not a copy, so mutating it alters this record.
	 */
	public Date getHora_mod(){
		return this.hora_mod;
	}
	public int getId_personal_mod(){
		return this.id_personal_mod;
	}
}
