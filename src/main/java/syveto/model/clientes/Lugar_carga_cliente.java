/*
 * Small mutable holder that ties id, id_cliente, id_oficina and an int orden together, with one
 * setter and one getter per field.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Lugar_carga_cliente implements GenericModel{

	private int id;
	private int id_cliente;
	private String id_oficina;
	private int orden;

	public Lugar_carga_cliente() {}

	/**
	 * Sets only id, so id_cliente and orden stay 0 and getId_oficina() returns "" until they are
	 * set.
	 */
	public Lugar_carga_cliente(int id) {
		this();
		this.id = id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setId_cliente(int id_cliente) {
		this.id_cliente = id_cliente;
	}

	public void setId_oficina(String id_oficina) {
		this.id_oficina = id_oficina;
	}

	public void setOrden(int orden) {
		this.orden = orden;
	}

	public int getId() {
		return this.id;
	}

	public int getId_cliente() {
		return this.id_cliente;
	}

	public String getId_oficina() {
		if(this.id_oficina==null)
			return "";
		return this.id_oficina;
	}

	/**
	 * orden is stored as given; nothing here sorts by it or checks it for duplicates.
	 */
	public int getOrden() {
		return this.orden;
	}

}
