/*
 * Holds one record with an int id, a cod3 code, a name, observations, a status, a person id and a
 * modification date and time. The three String getters return "" for null, while the Date getters
 * return null until set.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Estructura para generar las patologias (enfermedades)
 * para cada puesto, que generaria incapacidad en caso de
 * mal diagnostico y/o capacitacion.
 */
public class Patologias implements GenericModel {

	private int idpatologia;
	private String cod3;
	private String nombre;
	private String observaciones;
	/**
	 * estatus is a plain int code; any int is accepted with no range check.
	 */
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Patologias(){		
	}
	/**
	 * Sets only idpatologia; the rest stay 0 or null until their setters run.
	 */
	public Patologias(int pidpatologia){
		this();
		this.idpatologia=pidpatologia;
	}
	public void setIdpatologia(int pidpatologia){
		this.idpatologia=pidpatologia;
	}
	/**
	 * cod3 is stored as given; no length or format check is made here.
	 */
	public void setCod3(String pcod3){
		this.cod3=pcod3;
	}
	public void setNombre(String pnombre){
		this.nombre=pnombre;
	}
	public void setObservaciones(String pobservaciones){
		this.observaciones=pobservaciones;
	}
	public void setEstatus(int pestatus){
		this.estatus=pestatus;
	}
	public void setIdpersonal(int pidpersonal){
		this.idpersonal=pidpersonal;
	}
	public void setFechamod(Date pfechamod){
		this.fechamod=pfechamod;
	}
	public void setHoramod(Date phoramod){
		this.horamod=phoramod;
	}
	public int getIdpatologia(){
		return idpatologia;
	}
	public String getCod3(){
		if(this.cod3==null)
			return "";
		return cod3;
	}
	public String getNombre(){
		if(this.nombre==null)
			return "";
		return nombre;
	}
	public String getObservaciones(){
		if(this.observaciones==null)
			return "";
		return observaciones;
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
