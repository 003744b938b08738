/*
 * Holds two ints, the key id_esquema_operador and nombre_esquema, each with a setter and getter
 * that pass the value through unchanged.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Esquemas_operador  implements GenericModel  {
	
	private int id_esquema_operador;
	private int nombre_esquema;
	
	public Esquemas_operador() {}
	
	/**
	 * Sets only the key; nombre_esquema stays 0 until setNombre_esquema is called.
	 */
	public Esquemas_operador(int id_esquema_operador) {
		this();
		this.id_esquema_operador = id_esquema_operador;
	}
	
	public void setId_esquema_operador(int id_esquema_operador) {
		this.id_esquema_operador = id_esquema_operador;
	}
	
	public void setNombre_esquema(int nombre_esquema) {
		this.nombre_esquema = nombre_esquema;
	}
	
	public int getId_esquema_operador() {
		return this.id_esquema_operador;
	}
	
	public int getNombre_esquema() {
		return this.nombre_esquema;
	}
	
}
