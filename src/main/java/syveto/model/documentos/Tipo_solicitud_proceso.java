/*
 * Carries one tipo_solicitud_proceso record: a key, nombre, estatus, the id_personal, fecha and
 * hora values for alta and for mod, and an id_tipo_solicitud. Values go in only through the
 * setters and come out through the getters, with no checks between them. getNombre is the only
 * getter that replaces null, returning an empty string. The int getters return 0 until set, and
 * the Date getters return null until set and otherwise hand back the stored reference.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * 
 * 	Modelo perteneciente a la tabla 
 * 
 * 	tipo_solicitud_proceso, del esquema
 * 
 * 	documentos
 * 
 */

public class Tipo_solicitud_proceso implements GenericModel {

	private int id_tipo_solicitud_proceso;
	
	private String nombre;
	
	private int estatus;
	
	private int id_personal_alta;
	
	private Date fecha_alta;
	
	/**
	 * The time is kept in its own Date field beside fecha_alta, and nothing in this class combines
	 * the two or keeps them consistent.
	 */
	private Date hora_alta;
	
	private int id_personal_mod;
	
	private Date fecha_mod;
	
	private Date hora_mod;
	
	/**
	 * Same int type as Tipo_solicitud.id_tipo_solicitud, so a value read from one class can be
	 * passed straight to the other's setter.
	 */
	private int id_tipo_solicitud;
	
	/**
	 *   Constructor 
	 */
	
	public Tipo_solicitud_proceso() {
		
	}								
									
									
	/**
	 * @param id_tipo_solicitud_proceso identificador principal de la tabla
	 */
	
	public Tipo_solicitud_proceso(int id_tipo_solicitud_proceso) {
		
		this();
		
		// Only the key is set here; id_tipo_solicitud stays 0 and every Date field stays null
		// until its setter runs.
		this.id_tipo_solicitud_proceso = id_tipo_solicitud_proceso;
		
	}									
									
	public void setId_tipo_solicitud_proceso(int id_tipo_solicitud_proceso) {
		
			this.id_tipo_solicitud_proceso = id_tipo_solicitud_proceso;
		
	}
	
	public void setNombre(String nombre) {
		
			this.nombre = nombre;
		
	}
	
	public void setEstatus(int estatus) {
		
			this.estatus = estatus;
		
	}
	
	public void setId_personal_alta(int id_personal_alta) {
		
			this.id_personal_alta = id_personal_alta;
		
	}
	
	public void setFecha_alta(Date fecha_alta) {
		
			this.fecha_alta = fecha_alta;
		
	}
	
	public void setHora_alta(Date hora_alta) {
		
			this.hora_alta = hora_alta;
		
	}
	
	public void setId_personal_mod(int id_personal_mod) {
		
			this.id_personal_mod = id_personal_mod;
		
	}
	
	public void setFecha_mod(Date fecha_mod) {
		
			this.fecha_mod = fecha_mod;
		
	}
	
	public void setHora_mod(Date hora_mod) {
		
			this.hora_mod = hora_mod;
		
	}
	
	public void setId_tipo_solicitud(int id_tipo_solicitud) {
		
			this.id_tipo_solicitud = id_tipo_solicitud;
		
	}
	
	
	public int getId_tipo_solicitud_proceso() {
		
			return this.id_tipo_solicitud_proceso;
		
	}
	
	public String getNombre() {
		
			if(this.nombre == null){
				return "";
			}
			
			return this.nombre;
		
	}
	
	public int getEstatus() {
		
			return this.estatus;
		
	}
	
	public int getId_personal_alta() {
		
			return this.id_personal_alta;
		
	}
	
	public Date getFecha_alta() {
		
			return this.fecha_alta;
		
	}
	
	public Date getHora_alta() {
		
			return this.hora_alta;
		
	}
	
	public int getId_personal_mod() {
		
			return this.id_personal_mod;
		
	}
	
	public Date getFecha_mod() {
		
			return this.fecha_mod;
		
	}
	
	public Date getHora_mod() {
		
			return this.hora_mod;
		
	}
	
	public int getId_tipo_solicitud() {
		
			return this.id_tipo_solicitud;
		
	}
	
	
}
