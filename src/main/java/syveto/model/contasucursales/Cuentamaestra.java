/*
 * Holds one record with an int id, a name, a status, a staff id and two Date fields, exposed
 * through paired setters and getters. getNombre is the one getter that substitutes an empty string
 * for null; the others return the stored value.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/*Implementación para la tabla cuentamaestra*/

public class Cuentamaestra implements GenericModel {
	private int idcuentamaestra;
	private String nombre;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Cuentamaestra(){
	}
	
	/**
	 * Only the id is preset; estatus and idpersonal read 0 and both Dates read null afterwards.
	 */
	public Cuentamaestra(int idcuentamaestra){
		this();
		this.idcuentamaestra = idcuentamaestra;
	}
	
	//Sets
	public void setIdcuentamaestra(int idcuentamaestra){
		this.idcuentamaestra = idcuentamaestra;	
	}
	
	public void setNombre(String nombre){
		this.nombre = nombre;
	}
	
	public void setEstatus(int estatus){
		this.estatus = estatus;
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
	public int getIdcuentamaestra(){
		return idcuentamaestra;
	}
	
	public String getNombre(){
		if(this.nombre == null){
			return "";
		}
		return nombre;
	}
	
	public int getEstatus(){
		return estatus;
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
