/*
 * Associates an id_cliente_inhouse with an int id_cliente, a String id_oficina and an rfc string,
 * keyed by id_cliente_inhouse_cliente2009 and carrying an int estatus. Values pass through the
 * setters unchanged, and the two String getters replace null with an empty string.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Clientes_inhouse_clientes2009 implements GenericModel  {
	
	private int id_cliente_inhouse_cliente2009;
	private int id_cliente_inhouse;
	private int id_cliente;
	/**
	 * Held as a String, unlike the other id fields in this class, which are ints.
	 */
	private String id_oficina;
	private String rfc;
	private int estatus;
	
	public Clientes_inhouse_clientes2009() {}
	
	public Clientes_inhouse_clientes2009(int id_cliente_inhouse_cliente2009) {
		this();
		this.id_cliente_inhouse_cliente2009	= id_cliente_inhouse_cliente2009;
	}
	
	public void setId_cliente_inhouse_cliente2009(int id_cliente_inhouse_cliente2009) {
		this.id_cliente_inhouse_cliente2009 = id_cliente_inhouse_cliente2009;
	}
	
	public void setId_cliente_inhouse(int id_cliente_inhouse) {
		this.id_cliente_inhouse = id_cliente_inhouse;
	}
	
	public void setId_cliente(int id_cliente) {
		this.id_cliente = id_cliente;
	}
	
	public void setId_oficina(String id_oficina) {
		this.id_oficina = id_oficina;
	}
	
	public void setRfc(String rfc) {
		this.rfc = rfc;
	}
	
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	
	public int getId_cliente_inhouse_cliente2009() {
		return this.id_cliente_inhouse_cliente2009;
	}
	
	public int getId_cliente_inhouse() {
		return this.id_cliente_inhouse;
	}
	
	public int getId_cliente() {
		return this.id_cliente;
	}
	
	/**
	 * Turns null into ""; a blank value set on purpose comes back unchanged, so callers cannot
	 * tell an unset value from an empty one.
	 */
	public String getId_oficina() {
		if (this.id_oficina==null)
			return "";
		return this.id_oficina;
	}
	
	/**
	 * Applies the same null-to-"" rule as getId_oficina; no format or length check is made on the
	 * value.
	 */
	public String getRfc() {
		if (this.rfc==null)
			return "";
		return this.rfc;
	}
	
	public int getEstatus() {
		return this.estatus;
	}
	
}
