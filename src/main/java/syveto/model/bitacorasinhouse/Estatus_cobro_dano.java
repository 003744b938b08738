/*
 * Pairs an int id_estatus_cobrodano with a nombre_estatus string, in the same shape as
 * Estatus_cobro_cliente but under its own key name.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Estatus_cobro_dano implements GenericModel  {
	
	private int id_estatus_cobrodano;
	private String nombre_estatus;
	
	public Estatus_cobro_dano() {}
	
	public Estatus_cobro_dano(int id_estatus_cobrodano) {
		this();
		this.id_estatus_cobrodano = id_estatus_cobrodano;
	}
	
	public void setId_estatus_cobrodano(int id_estatus_cobrodano) {
		this.id_estatus_cobrodano = id_estatus_cobrodano;
	}
	
	public void setNombre_estatus(String nombre_estatus) {
		this.nombre_estatus = nombre_estatus;
	}
	
	public int getId_estatus_cobrodano() {
		return this.id_estatus_cobrodano;
	}
	
	/**
	 * Turns a null name into "", so display or comparison code gets a non-null String even before
	 * setNombre_estatus runs.
	 */
	public String getNombre_estatus() {
		if (this.nombre_estatus==null)
			return "";
		return this.nombre_estatus;
	}

}
