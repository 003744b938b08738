/*
 * Mutable record carrying the same five fields as Salida_unidad, plus idruta, serie and
 * tipodeviaje, with plain accessors. The two classes share no supertype beyond GenericModel, so a
 * field added to one does not appear in the other. Only getSerie replaces null, returning "".
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

public class Salida_unidad_circuito implements GenericModel {
	
	private int idruta;
	private String serie;
	private int idbitacora;
	private java.util.Date fechaperiodo;
	private int idunidad;
	private int idtipounidad;
	private java.util.Date fechasalida;
	private int tipodeviaje;
	
	
	public Salida_unidad_circuito() { }

   	/**
   	 * Sets seven of the eight fields. tipodeviaje keeps its default of 0 until setTipodeviaje is
   	 * called.
   	 */
   	public Salida_unidad_circuito(int idruta ,String serie ,int idbitacora ,java.util.Date fechaperiodo ,int idunidad ,int idtipounidad ,java.util.Date fechasalida ){
   		this();
   		this.idruta =  idruta;
   		this.serie =  serie;
   		this.idbitacora =  idbitacora;
   		this.fechaperiodo =  fechaperiodo;
   		this.idunidad =  idunidad;
   		this.idtipounidad =  idtipounidad;
   		this.fechasalida =  fechasalida;
   	}
   	
   	
	public void setIdruta(int idruta){ this.idruta = idruta; }
	public void setSerie(String serie){ this.serie = serie; }
	public void setIdbitacora(int idbitacora){ this.idbitacora = idbitacora; }
	public void setFechaperiodo(java.util.Date fechaperiodo){ this.fechaperiodo = fechaperiodo; }
	public void setIdunidad(int idunidad){ this.idunidad = idunidad; }
	public void setIdtipounidad(int idtipounidad){ this.idtipounidad = idtipounidad; }
	public void setFechasalida(java.util.Date fechasalida){ this.fechasalida = fechasalida; }
	public void setTipodeviaje(int tipodeviaje){ this.tipodeviaje = tipodeviaje; }
	public int getIdruta(){ return this.idruta; }
	/**
	 * A null serie from either the constructor or the setter reads as "".
	 */
	public String getSerie(){
		if(serie == null){
			return "";
		}
		else {
			return this.serie;
		}
	}
	public int getIdbitacora(){ return this.idbitacora; }
	public java.util.Date getFechaperiodo(){ return this.fechaperiodo; }
	public int getIdunidad(){ return this.idunidad; }
	public int getIdtipounidad(){ return this.idtipounidad; }
	public java.util.Date getFechasalida(){ return this.fechasalida; }
	public int getTipodeviaje(){ return this.tipodeviaje; }
	
}
