/*
 * Records that a trip was modified: its own id, the trip id, the id of the staff member and the
 * modification date, all set after construction and read back unchanged, typed as GenericModel.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Historico_bitacora_viajes implements GenericModel {

	private int id_historico_viaje;
	private int id_viaje;
	private int id_personal;
	private Date fecha_modificacion;
	
	public Historico_bitacora_viajes() {
		
	}
	
	public Historico_bitacora_viajes(
			int id_historico_viaje){
		
		this();
		this.id_historico_viaje = id_historico_viaje;
	}
	
	//set
	public void setId_historico_viaje(int id_historico_viaje){
		this.id_historico_viaje = id_historico_viaje;
	}
	
	public void setId_viaje(int id_viaje){
		this.id_viaje = id_viaje;
	}
	
	public void setId_personal(int id_personal){
		this.id_personal = id_personal;
	}
	
	public void setFecha_modificacion(Date fecha_modificacion){
		this.fecha_modificacion = fecha_modificacion;
	}
	
	//get
	
	public int getId_historico_viaje(){
		return this.id_historico_viaje;
	}
	
	public int getId_viaje(){
		return this.id_viaje;
	}
	
	public int getId_personal(){
		return this.id_personal;
	}
	
	/**
	 * Can be null if setFecha_modificacion was never called; the stored Date reference is returned
	 * as is.
	 */
	public Date getFecha_modificacion(){
		return this.fecha_modificacion;
	}
}
