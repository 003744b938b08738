/*
 * Pairs an idalmacen with an idpersonal, plus fecha and hora. All four are plain fields whose
 * setters and getters store and return values as given.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Almacen_por_personal implements GenericModel {
	
	private int idalmacen;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	
	/**
	 * Model class Constructor
	 */
	public Almacen_por_personal(){
		
	}	
	
	/**
	 * Model class Constructor
	 */ 
	public Almacen_por_personal(int idpersonal){
		// Only idpersonal is set here; idalmacen stays 0 and the two dates stay null until
		// setIdalmacen, setFecha and setHora are called.
		this();
			
		this.idpersonal = idpersonal;
	}	
	
	public void setIdalmacen(int idalmacen){
		this.idalmacen = idalmacen;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	
	public void setHora(Date hora){
		this.hora = hora;
	}
	
	public int getIdalmacen(){
		return this.idalmacen;
	}
	
	public int getIdpersonal(){
		return this.idpersonal;
	}
	
	public Date getFecha(){
		return this.fecha;
	}
	
	public Date getHora(){
		return this.hora;
	}
}
