/*
 * Carries idactividad, idtaller, idpersonal, fecha and hora as plain fields. They are set through
 * the two-argument constructor or the setters and read back unchanged by the getters; nothing is
 * validated or derived.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Actividadtaller implements GenericModel {
	
	private int idactividad;
	private int idtaller;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	
	/**
	 * Model class Constructor
	 */
	public Actividadtaller(){
		
	}	
	
	/**
	 * Model class Constructor
	 */ 
	public Actividadtaller(int idactividad, int idtaller){
		// Only idactividad and idtaller are set here; idpersonal stays 0 and both dates stay null
		// until their setters are called.
		this();
			
		this.idactividad = idactividad;
		this.idtaller = idtaller;
	}	
	
	public void setIdactividad(int idactividad){
		this.idactividad = idactividad;
	}
	
	public void setIdtaller(int idtaller){
		this.idtaller = idtaller;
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
	
	public int getIdactividad(){
		return this.idactividad;
	}
	
	public int getIdtaller(){
		return this.idtaller;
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
