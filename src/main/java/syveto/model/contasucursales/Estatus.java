/*
 * Holds one record with idestatus, tipo, a nombre string, an observaciones string, a staff id and
 * two Date fields. The two-argument constructor presets idestatus and tipo. getNombre and
 * getObservaciones swap null for an empty string, and the remaining getters return stored values
 * directly.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/*Implementación para la tabla estatus*/

public class Estatus implements GenericModel {
	private int idestatus;
	private int tipo;
	private String nombre;
	private String observaciones;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Estatus(){
	}
	
	/**
	 * Both presets are ints, so a call like new Estatus(3, 1) leaves nombre, observaciones,
	 * fechamod and horamod null.
	 */
	public Estatus(int idestatus, int tipo){
		this();
		this.idestatus = idestatus;
		this.tipo = tipo;
	}
	
	//Sets
	public void setIdestatus(int idestatus){
		this.idestatus = idestatus;	
	}
	
	public void setTipo(int tipo){
		this.tipo = tipo;
	}
	
	public void setNombre(String nombre){
		this.nombre = nombre;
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
	public int getIdestatus(){
		return idestatus;
	}
	
	public int getTipo(){
		return tipo;
	}
	
	public String getNombre(){
		if(this.nombre == null){
			return "";
		}
		return nombre;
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
