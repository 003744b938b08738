/*
 * Mutable record linking an id_requerimiento to an id_ciudad, with a date, a time and an orden
 * value, set and read through plain accessors with no checks. It has no String fields, so no
 * getter swaps null for "". Both Date getters return null until set and otherwise hand back the
 * same Date object the setter received.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

public class Requerimiento_ciudades implements GenericModel {
	
	private int id;
	private int id_requerimiento;
	private int id_ciudad;
	private java.util.Date fecha_descarga;
	private java.util.Date hora_descarga;
	private int orden;
	
	
	public Requerimiento_ciudades() { }

   	public Requerimiento_ciudades(int id ){
   		this();
   		this.id =  id;
   	}
   	
   	
	public void setId(int id){ this.id = id; }
	public void setId_requerimiento(int id_requerimiento){ this.id_requerimiento = id_requerimiento; }
	public void setId_ciudad(int id_ciudad){ this.id_ciudad = id_ciudad; }
	public void setFecha_descarga(java.util.Date fecha_descarga){ this.fecha_descarga = fecha_descarga; }
	public void setHora_descarga(java.util.Date hora_descarga){ this.hora_descarga = hora_descarga; }
	/**
	 * orden is stored as given, and nothing in this class keeps it unique or in sequence among
	 * records that share an id_requerimiento.
	 */
	public void setOrden(int orden){ this.orden = orden; }
	public int getId(){ return this.id; }
	public int getId_requerimiento(){ return this.id_requerimiento; }
	public int getId_ciudad(){ return this.id_ciudad; }
	public java.util.Date getFecha_descarga(){ return this.fecha_descarga; }
	public java.util.Date getHora_descarga(){ return this.hora_descarga; }
	public int getOrden(){ return this.orden; }
	
}
