/*
 * Holds one record's values behind setters and getters as a GenericModel; the only constructor
 * with arguments takes idingresounidad and idactividad together. Start and end values are each
 * split into separate date and time Date fields. No String fields exist here, so every Date getter
 * can return null until its setter runs.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Actividadunidad implements GenericModel {
	
	private long idingresounidad;
	private int idactividad;
	private Date fechainicio;
	private Date horainicio;
	private Date fechafin;
	private Date horafin;
	
	
	public Actividadunidad(){
		
	}
	
	/**
	 * Sets both ids after the empty constructor; all four Date fields remain null.
	 */
	public Actividadunidad(long idingresounidad,int idactividad){
		this();
		this.idingresounidad=idingresounidad;
		this.idactividad=idactividad;
	}
	
	public void setIdingresounidad(long idingresounidad){
		this.idingresounidad=idingresounidad;
	}
	
	public void setIdactividad(int idactividad){
		this.idactividad=idactividad;
	}
	
	public void setFechainicio(Date fechainicio){
		this.fechainicio=fechainicio;
	}
	
	public void setHorainicio(Date horainicio){
		this.horainicio=horainicio;
	}
	
	public void setFechafin(Date fechafin){
		this.fechafin=fechafin;
	}
	
	public void setHorafin(Date horafin){
		this.horafin=horafin;
	}
	
	public long getIdingresounidad(){
		return this.idingresounidad;
	}
	
	public int getIdactividad(){
		return this.idactividad;
	}
	
	public Date getFechainicio(){
		return this.fechainicio;
	}
	
	public Date getHorainicio(){
		return this.horainicio;
	}
	
	public Date getFechafin(){
		return this.fechafin;
	}
	
	public Date getHorafin(){
		return this.horafin;
	}

}
