/*
 * Join record tying a trip id to a liquidacion id under its own id, three ints that default to 0
 * and are set through setters.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Liquidacion_viajes implements GenericModel {
	
	private int id_liquidacion_viaje, id_liquidacion, id_viaje;
	
	public Liquidacion_viajes() {
		
	}
	
	/**
	 * Fixes only the join id; the two linked ids must still be set before the record names a
	 * pairing.
	 */
	public Liquidacion_viajes(
			int id_liquidacion_viaje){
		
		this();
		this.id_liquidacion_viaje = id_liquidacion_viaje;
	}
	
	//set
	public void setId_liquidacion_viaje(int id_liquidacion_viaje){
		this.id_liquidacion_viaje = id_liquidacion_viaje;
	}
	
	public void setId_liquidacion(int id_liquidacion){
		this.id_liquidacion = id_liquidacion;
	}
	
	public void setId_viaje(int id_viaje){
		this.id_viaje = id_viaje;
	}
	
	//get
	
	public int getId_liquidacion_viaje(){
		return this.id_liquidacion_viaje;
	}
	
	public int getId_liquidacion(){
		return this.id_liquidacion;
	}
	
	public int getId_viaje(){
		return this.id_viaje;
	}
}
