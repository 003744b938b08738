/*
 * Mutable record of an idbitacora, a fechaperiodo, a unit id, a unit-type id and a fechasalida,
 * set and read through plain accessors. It has no String fields, so every getter returns its field
 * unchanged, and the Date getters may return null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

public class Salida_unidad implements GenericModel {
	
	private int idbitacora;
	private java.util.Date fechaperiodo;
	private int idunidad;
	private int idtipounidad;
	private java.util.Date fechasalida;
	
	
	public Salida_unidad() { }

   	/**
   	 * Sets four of the five fields. fechasalida stays null until setFechasalida is called.
   	 */
   	public Salida_unidad(int idbitacora ,java.util.Date fechaperiodo ,int idunidad ,int idtipounidad ){
   		this();
   		this.idbitacora =  idbitacora;
   		this.fechaperiodo =  fechaperiodo;
   		this.idunidad =  idunidad;
   		this.idtipounidad =  idtipounidad;
   	}
   	
   	
	public void setIdbitacora(int idbitacora){ this.idbitacora = idbitacora; }
	public void setFechaperiodo(java.util.Date fechaperiodo){ this.fechaperiodo = fechaperiodo; }
	public void setIdunidad(int idunidad){ this.idunidad = idunidad; }
	public void setIdtipounidad(int idtipounidad){ this.idtipounidad = idtipounidad; }
	/**
	 * The Date reference is stored without copying, so a caller that later changes this Date
	 * object changes the record too.
	 */
	public void setFechasalida(java.util.Date fechasalida){ this.fechasalida = fechasalida; }
	public int getIdbitacora(){ return this.idbitacora; }
	public java.util.Date getFechaperiodo(){ return this.fechaperiodo; }
	public int getIdunidad(){ return this.idunidad; }
	public int getIdtipounidad(){ return this.idtipounidad; }
	public java.util.Date getFechasalida(){ return this.fechasalida; }
	
}
