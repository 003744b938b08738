/*
 * Holds one record with an id, two Date bounds (fecha_asuetoinicial and fecha_asuetofinal), a
 * status id, an observaciones string, a staff id and two Date fields for fechamod and horamod.
 * Only observaciones gets the null-to-empty-string treatment in its getter, and every Date getter
 * can return null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/*Implementación para la tabla fecha_asueto*/

public class Fecha_asueto implements GenericModel {
	private int idfecha_asueto;
	private Date fecha_asuetoinicial;
	private Date fecha_asuetofinal;
	private int idestatus;
	private String observaciones;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Fecha_asueto(){
	}
	
	/**
	 * Presets the id alone; both bounds stay null until set.
	 */
	public Fecha_asueto(int idfecha_asueto){
		this();
		this.idfecha_asueto = idfecha_asueto;		
	}
	
	//Sets
	public void setIdfecha_asueto(int idfecha_asueto){
		this.idfecha_asueto = idfecha_asueto;	
	}
	
	/**
	 * The setters accept the two bounds independently and nothing here compares them, so the order
	 * of fecha_asuetoinicial and fecha_asuetofinal is left to callers.
	 */
	public void setFecha_asuetoinicial(Date fecha_asuetoinicial){
		this.fecha_asuetoinicial = fecha_asuetoinicial;
	}
	
	public void setFecha_asuetofinal(Date fecha_asuetofinal){
		this.fecha_asuetofinal = fecha_asuetofinal;
	}
	
	public void setIdestatus(int idestatus){
		this.idestatus = idestatus;
	}
	
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	
	//Gets
	public int getIdfecha_asueto(){
		return idfecha_asueto;
	}
	
	public Date getFecha_asuetoinicial(){
		return fecha_asuetoinicial;
	}
	
	public Date getFecha_asuetofinal(){
		return fecha_asuetofinal;
	}
	
	public int getIdestatus(){
		return idestatus;
	}
	
	public String getObservaciones(){
		if(this.observaciones == null){
			return "";
		}
		return observaciones;
	}
	
	public int getIdpersonal(){
		return idpersonal;
	}
	
	public Date getFechamod(){
		return fechamod;
	}
	
	public Date getHoramod(){
		return horamod;
	}
}
