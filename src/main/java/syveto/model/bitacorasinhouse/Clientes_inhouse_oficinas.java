/*
 * Ties a String id_oficina_inhouse to an int id_cliente_inhouse under the key
 * id_cliente_inhouse_oficina, with an int estatus; each field has a plain setter and getter.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Clientes_inhouse_oficinas implements GenericModel  {
	
	private int id_cliente_inhouse_oficina;
	private int id_cliente_inhouse;
	private String id_oficina_inhouse;
	private int estatus;
	
	public Clientes_inhouse_oficinas() {}
	
	/**
	 * Sets only the key; id_oficina_inhouse stays null, so its getter then returns "".
	 */
	public Clientes_inhouse_oficinas(int id_cliente_inhouse_oficina) {
		this();
		this.id_cliente_inhouse_oficina	= id_cliente_inhouse_oficina;
	}
	
	public void setId_cliente_inhouse_oficina(int id_cliente_inhouse_oficina) {
		this.id_cliente_inhouse_oficina = id_cliente_inhouse_oficina;
	}
	
	public void setId_cliente_inhouse(int id_cliente_inhouse) {
		this.id_cliente_inhouse = id_cliente_inhouse;
	}
	
	public void setId_oficina_inhouse(String id_oficina_inhouse) {
		this.id_oficina_inhouse = id_oficina_inhouse;
	}
	
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	
	public int getId_cliente_inhouse_oficina() {
		return this.id_cliente_inhouse_oficina;
	}
	
	public int getId_cliente_inhouse() {
		return this.id_cliente_inhouse;
	}
	
	/**
	 * Replaces null with "" so callers can use the text directly; non-null values, including
	 * blanks, come back unchanged.
	 */
	public String getId_oficina_inhouse() {
		if (this.id_oficina_inhouse==null)
			return "";
		return this.id_oficina_inhouse;
	}
	
	public int getEstatus() {
		return this.estatus;
	}
	
}
