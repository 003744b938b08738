package syveto.model.clientes;

import syveto.core.GenericModel;

/**
 * Small evidence record whose state field is spelled status rather than estatus. nombre is its
 * only null-guarded value.
 */
public class Catalogoevidencia implements GenericModel {
	
	/**
	 *   DEVUELVE Y RECIBE EL ID DE LA EVIDENCIA 
	 */
	private int idevidencia;
	
	/**
	 *   DEVUELVE Y RECIBE EL NOMBRE DE LA EVIDENCIA 
	 */
	private java.lang.String nombre;
	
	/**
	 *   DEVUELVE Y RECIBE EL STATUS  DEL CATÁLOGO
	 */
	private int status;
	
	
	// ********************************************* CONSTRUCTORES
	public Catalogoevidencia(){}
	
	public Catalogoevidencia(int idevidencia) {
		this();
		this.idevidencia = idevidencia;
	}
	
	// ********************************************* SETTES
	public void setIdevidencia(int idevidencia) {this.idevidencia = idevidencia;}
	public void setNombre(java.lang.String nombre) {this.nombre = nombre;}
	public void setStatus(int status) {this.status = status;}
	
	// ********************************************* GETTERS
	public int getIdevidencia() {return idevidencia;}
	/**
	 * Returns "" for a null nombre.
	 */
	public java.lang.String getNombre() {if(nombre==null) return "";return nombre;}
	public int getStatus() {return status;}
	

}
