/*
 * Holds one record tied to an id_cliente_inhouse and an id_ciudad, with a razon_social string, two
 * separate int status fields (estatus and estatus_activo) and the
 * fecha_mod/hora_mod/id_personal_mod change stamp. Setters store values unchanged, and the only
 * getter that alters its result is the String one, which maps null to "".
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Clientes_destino implements GenericModel  {
	
	private int id_cliente_destino;
	private int id_cliente_inhouse;
	private int id_ciudad;
	private String razon_social;
	/**
	 * estatus and estatus_activo are independent fields; nothing here keeps them consistent with
	 * each other.
	 */
	private int estatus;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;
	private int estatus_activo;
	
	public Clientes_destino() {}
	
	/**
	 * Chains to the no-arg constructor, then sets the key; e.g. new Clientes_destino(3) leaves
	 * razon_social null, so getRazon_social() returns "".
	 */
	public Clientes_destino(int id_cliente_destino) {
		this();
		this.id_cliente_destino	= id_cliente_destino;
	}
	
	public void setId_cliente_destino(int id_cliente_destino) {
		this.id_cliente_destino = id_cliente_destino;
	}
	
	public void setId_cliente_inhouse(int id_cliente_inhouse) {
		this.id_cliente_inhouse = id_cliente_inhouse;
	}
	
	public void setId_ciudad(int id_ciudad) {
		this.id_ciudad = id_ciudad;
	}
	
	public void setRazon_social(String razon_social) {
		this.razon_social = razon_social;
	}
	
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	
	public void setFecha_mod(Date fecha_mod) {
		this.fecha_mod = fecha_mod;
	}
	
	public void setHora_mod(Date hora_mod) {
		this.hora_mod = hora_mod;
	}
	
	public void setId_personal_mod(int id_personal_mod) {
		this.id_personal_mod = id_personal_mod;
	}
	
	public void setEstatus_activo(int estatus_activo) {
		this.estatus_activo = estatus_activo;
	}
	
	public int getId_cliente_destino() {
		return this.id_cliente_destino;
	}
	
	public int getId_cliente_inhouse() {
		return this.id_cliente_inhouse;
	}
	
	public int getId_ciudad() {
		return this.id_ciudad;
	}
	
	/**
	 * Maps a null name to "" so callers can concatenate or compare it without a null check; an
	 * empty string that was set explicitly is returned as is.
	 */
	public String getRazon_social() {
		if (this.razon_social==null)
			return "";
		return this.razon_social;
	}
	
	public int getEstatus() {
		return this.estatus;
	}
	
	/**
	 * Returns the stored Date reference, not a copy; it is null until setFecha_mod is called.
	 */
	public Date getFecha_mod() {
		return this.fecha_mod;
	}
	
	public Date getHora_mod() {
		return this.hora_mod;
	}
	
	public int getId_personal_mod() {
		return this.id_personal_mod;
	}
	
	public int getEstatus_activo() {
		return this.estatus_activo;
	}
	
}
