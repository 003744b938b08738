/*
 * Pairs an int id_estatus_cobrocliente with a nombre_estatus string through plain setters and
 * getters.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Estatus_cobro_cliente  implements GenericModel {
	
	private int id_estatus_cobrocliente;
	private String nombre_estatus;
	
	public Estatus_cobro_cliente() {}
	
	public Estatus_cobro_cliente(int id_estatus_cobrocliente) {
		this();
		this.id_estatus_cobrocliente = id_estatus_cobrocliente;
	}
	
	public void setId_estatus_cobrocliente(int id_estatus_cobrocliente) {
		this.id_estatus_cobrocliente = id_estatus_cobrocliente;
	}
	
	public void setNombre_estatus(String nombre_estatus) {
		this.nombre_estatus = nombre_estatus;
	}
	
	public int getId_estatus_cobrocliente() {
		return this.id_estatus_cobrocliente;
	}
	
	/**
	 * Returns "" for a null name so callers need no null check; e.g. new Estatus_cobro_cliente(2)
	 * gives an empty name until it is set.
	 */
	public String getNombre_estatus() {
		if (this.nombre_estatus==null)
			return "";
		return this.nombre_estatus;
	}

}
