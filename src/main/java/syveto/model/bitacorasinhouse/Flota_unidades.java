/*
 * Links ids across records: its own id, a bitacora id, a unit id and an int active flag, all ints
 * that default to 0 until set, exposed as a GenericModel.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Flota_unidades implements GenericModel {

	/**
	 * Every field is a plain int, so 0 cannot be told apart from a value that was never set; there
	 * is no null to mark absence.
	 */
	private int id_flota_unidad, id_bitacora_asistencias, id_unidad, estatus_activo;
	
	public Flota_unidades(){
		
	}
	
	public Flota_unidades(int id_flota_unidad){
		
		this();
		this.id_flota_unidad = id_flota_unidad;
	}
	
	//set
	public void setId_flota_unidad(int id_flota_unidad){
		this.id_flota_unidad = id_flota_unidad;
	}
	
	public void setId_bitacora_asistencias(int id_bitacora_asistencias){
		this.id_bitacora_asistencias = id_bitacora_asistencias;
	}
	
	public void setId_unidad(int id_unidad){
		this.id_unidad = id_unidad;
	}
	
	public void setEstatus_activo(int estatus_activo){
		this.estatus_activo = estatus_activo;
	}
	
	//get
	public int getId_flota_unidad(){
		return this.id_flota_unidad;
	}
	
	public int getId_bitacora_asistencias(){
		return this.id_bitacora_asistencias;
	}
	
	public int getId_unidad(){
		return this.id_unidad;
	}
	
	public int getEstatus_activo(){
		return this.estatus_activo;
	}
}
