/*
 * Carries the four tipo_solicitud values as plain fields that callers fill through the setters and
 * read back through the getters, with no checks in between. getNombre and getDescripcion turn a
 * null field into an empty string, while getId_tipo_solicitud and getEstatus return 0 until set.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

/**
 * 
 * 	Modelo perteneciente a la tabla 
 * 
 * 	tipo_solicitud, del esquema
 * 
 * 	documentos
 * 
 */

public class Tipo_solicitud implements GenericModel {

	private int id_tipo_solicitud;
	
	private String nombre;
	
	private int estatus;
	
	private String descripcion;
	
	/**
	 *   Constructor 
	 */
	
	public Tipo_solicitud() {
		
	}								
									
									
	/**
	 * @param id_tipo_solicitud identificador principal de la tabla
	 */
	
	public Tipo_solicitud(int id_tipo_solicitud) {
		
		// The delegated no-arg constructor sets nothing, so every field except the key keeps its
		// Java default.
		this();
		
		this.id_tipo_solicitud = id_tipo_solicitud;
		
	}									
									
	public void setId_tipo_solicitud(int id_tipo_solicitud) {
		
			this.id_tipo_solicitud = id_tipo_solicitud;
		
	}
	
	public void setNombre(String nombre) {
		
			this.nombre = nombre;
		
	}
	
	public void setEstatus(int estatus) {
		
			this.estatus = estatus;
		
	}
	
	public void setDescripcion(String descripcion) {
		
			this.descripcion = descripcion;
		
	}
	
	
	public int getId_tipo_solicitud() {
		
			return this.id_tipo_solicitud;
		
	}
	
	public String getNombre() {
		
			// A null nombre, whether never set or set to null, comes back as "", so callers can
			// concatenate or compare it without a null check.
			if(this.nombre == null){
				return "";
			}
			
			return this.nombre;
		
	}
	
	public int getEstatus() {
		
			return this.estatus;
		
	}
	
	public String getDescripcion() {
		
			if(this.descripcion == null){
				return "";
			}
			
			return this.descripcion;
		
	}
	
	
}
