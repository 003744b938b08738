/*
 * Holds one record's values behind setters and getters as a GenericModel. Here idpersonal is a
 * long, unlike the int idpersonal in the other classes of this package, so values moved between
 * them need a cast.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Admtiposeguimiento implements GenericModel {
	
	private long idtiposeg;
	private String nombre;
	private int tipo;
	private long idpersonal;
	private Date fechamod;
	
	
	public Admtiposeguimiento(){
		
	}
	
	/**
	 * Sets idtiposeg after the empty constructor; nombre stays null, and getNombre reads it back
	 * as "".
	 */
	public Admtiposeguimiento(long idtiposeg){
		this();
		this.idtiposeg=idtiposeg;
	}
	
	public void setIdtiposeg(long idtiposeg){
		this.idtiposeg=idtiposeg;
	}
	
	public void setNombre(String nombre){
		this.nombre=nombre;
	}
	
	public void setTipo(int tipo){
		this.tipo=tipo;
	}
	
	public void setIdpersonal(long idpersonal){
		this.idpersonal=idpersonal;
	}
	
	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}
	
	public long getIdtiposeg(){
		return this.idtiposeg;
	}
	
	public String getNombre(){
		if(this.nombre==null)return "";
		return this.nombre;
	}
	
	public int getTipo(){
		return this.tipo;
	}
	
	public long getIdpersonal(){
		return this.idpersonal;
	}
	
	public Date getFechamod(){
		return this.fechamod;
	}

}
