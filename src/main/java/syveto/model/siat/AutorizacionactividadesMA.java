/*
 * Holds idordenservicio, idactividad, idautorizo, idtipoautorizacion, observaciones and a
 * fecha/hora pair as plain fields, with setters and getters that store and return them as given.
 * The four-argument constructor sets the two ids and both dates, leaving idautorizo and
 * idtipoautorizacion at 0 and observaciones null.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

import java.util.Date;

public class AutorizacionactividadesMA implements GenericModelMA {
	
	private int idordenservicio;
	private int idactividad;
	private int idautorizo;
	private int idtipoautorizacion;
	private String observaciones;
	private Date fecha;
	private Date hora;
	
	/**
	 * Model class Constructor
	 */
	public AutorizacionactividadesMA(){
		
	}	
	
	/**
	 * Model class Constructor
	 */ 
	public AutorizacionactividadesMA(int idordenservicio, int idactividad, Date fecha, Date hora){
		// The delegated constructor has an empty body, so the four assignments below are all this
		// constructor does.
		this();
			
		this.idordenservicio = idordenservicio;
		this.idactividad = idactividad;
		this.fecha = fecha;
		this.hora = hora;
	}	
	
	public void setIdordenservicio(int idordenservicio){
		this.idordenservicio = idordenservicio;
	}
	
	public void setIdactividad(int idactividad){
		this.idactividad = idactividad;
	}
	
	public void setIdautorizo(int idautorizo){
		this.idautorizo = idautorizo;
	}
	
	public void setIdtipoautorizacion(int idtipoautorizacion){
		this.idtipoautorizacion = idtipoautorizacion;
	}
	
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	
	public void setHora(Date hora){
		this.hora = hora;
	}
	
	public int getIdordenservicio(){
		return this.idordenservicio;
	}
	
	public int getIdactividad(){
		return this.idactividad;
	}
	
	public int getIdautorizo(){
		return this.idautorizo;
	}
	
	public int getIdtipoautorizacion(){
		return this.idtipoautorizacion;
	}
	
	/**
	 * Returns an empty string when observaciones is unset or was set to null; the Date getters
	 * have no such guard and may return null.
	 */
	public String getObservaciones(){
		if( observaciones == null ){
			return "";
		}else{
			return observaciones;
		}
	}
	
	public Date getFecha(){
		return this.fecha;
	}
	
	public Date getHora(){
		return this.hora;
	}
}
