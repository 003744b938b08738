/*
 * Holds an int iddelegacion key, an int idciudad and a String nombre through setters and getters.
 * getNombre returns "" when nombre is null, while the int getters return 0 until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Delegaciones implements GenericModel{

	private int iddelegacion;
	private int idciudad;
	private String nombre;
	
	public Delegaciones(){
		
	}
	public Delegaciones(int iddelegacion){
		this();
		this.iddelegacion=iddelegacion;
	}
	public void setIddelegacion(int iddelegacion) {
		this.iddelegacion = iddelegacion;
	}
	public void setIdciudad(int idciudad) {
		this.idciudad = idciudad;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public int getIddelegacion() {
		return iddelegacion;
	}
	public int getIdciudad() {
		return idciudad;
	}
	public String getNombre() {
		if (nombre==null){
			return "";
		}
		return nombre;
	}
	
	
}
