/*
 * Carries one cuadrillasmaniobras record: a long idcuadrilla key, idoficina, nombre, the fechamod
 * and horamod pair and idpersonal. Fields are set and read without checks. The String getters turn
 * null into "", and the Date getters return null until set.
 */
package syveto.model.estibadores;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * 
 * 	Modelo perteneciente a la tabla 
 * 
 * 	cuadrillasmaniobras, del esquema
 * 
 * 	estibadores
 * 
 */

public class Cuadrillasmaniobras implements GenericModel {

	/**
	 * Held as a long, unlike the int keys of the other models. Casting it to int would lose the
	 * high bits of any value above Integer.MAX_VALUE.
	 */
	private long idcuadrilla;
	
	private String idoficina;
	
	private String nombre;
	
	private Date fechamod;
	
	private Date horamod;
	
	private int idpersonal;
	
	/**
	 *   Constructor 
	 */
	
	public Cuadrillasmaniobras() {
		
	}								
									
									
	/**
	 * @param idcuadrilla identificador principal de la tabla
	 */
	
	public Cuadrillasmaniobras(long idcuadrilla) {
		
		this();
		
		// Only idcuadrilla is set here; idpersonal stays 0 and idoficina reads back as "" until
		// their setters run.
		this.idcuadrilla = idcuadrilla;
		
	}									
									
	public void setIdcuadrilla(long idcuadrilla) {
		
			this.idcuadrilla = idcuadrilla;
		
	}
	
	public void setIdoficina(String idoficina) {
		
			this.idoficina = idoficina;
		
	}
	
	public void setNombre(String nombre) {
		
			this.nombre = nombre;
		
	}
	
	public void setFechamod(Date fechamod) {
		
			this.fechamod = fechamod;
		
	}
	
	public void setHoramod(Date horamod) {
		
			this.horamod = horamod;
		
	}
	
	public void setIdpersonal(int idpersonal) {
		
			this.idpersonal = idpersonal;
		
	}
	
	
	public long getIdcuadrilla() {
		
			return this.idcuadrilla;
		
	}
	
	public String getIdoficina() {
		
			if(this.idoficina == null){
				return "";
			}
			
			return this.idoficina;
		
	}
	
	public String getNombre() {
		
			if(this.nombre == null){
				return "";
			}
			
			return this.nombre;
		
	}
	
	public Date getFechamod() {
		
			return this.fechamod;
		
	}
	
	public Date getHoramod() {
		
			return this.horamod;
		
	}
	
	public int getIdpersonal() {
		
			return this.idpersonal;
		
	}
	
	
}
