/*
 * Carries one record of an int id, a description, an int status and who changed it and when, as a
 * GenericModel; fields start at 0 or null and are filled through setters.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Evidencias implements GenericModel {
	
	private int id_evidencia;
	private String descripcion_evidencia;
	private int estatus;
	private Date fecha_mod;
	/**
	 * Kept as a separate Date from fecha_mod; the class never combines or compares the two.
	 */
	private Date hora_mod;
	private int id_personal_mod;
	
	
	public Evidencias() {
	}

	public Evidencias(
			int id_evidencia){
		
		this();
		this.id_evidencia = id_evidencia;
	}
	
	public void setId_evidencia(int id_evidencia){
		this.id_evidencia = id_evidencia;
	}
	public void setDescripcion_evidencia(String descripcion_evidencia){
		this.descripcion_evidencia = descripcion_evidencia;
	}
	
	public void setEstatus(int estatus){
		this.estatus= estatus;
	}	
	public void setFecha_mod(Date fecha_mod){
		this.fecha_mod = fecha_mod;
	}
	public void setHora_mod(Date hora_mod){
		this.hora_mod= hora_mod;
	}
	
	public void setId_personal_mod(int id_personal_mod){
		this.id_personal_mod = id_personal_mod;
	}
	
	public int getId_evidencia(){
		return this.id_evidencia;
	}
	
	/**
	 * Only the description is null-guarded; the Date getters can still return null.
	 */
	public String getDescripcion_evidencia(){
		if(this.descripcion_evidencia == null)
			return "";
		return this.descripcion_evidencia;
	}
	
	public int getEstatus(){
		return this.estatus;
	}
	
	public Date getFecha_mod(){
		return this.fecha_mod;
	}	
	public Date getHora_mod(){		
		return this.hora_mod;
	}
	
	public int getId_personal_mod(){
		return this.id_personal_mod;
	}
	
	
}
