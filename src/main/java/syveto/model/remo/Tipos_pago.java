/*
 * Holds one payment type entry: an int id, a tipo_pago String, a description and an estatus, set
 * and read field by field; both String getters return "" in place of null.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

public class Tipos_pago implements GenericModel {

	/**
	 * Historico_entrega_talones holds this value as a bare int idtipo_pago with no reference to
	 * this class.
	 */
	private int idtipo_pago;
	private String tipo_pago;
	private String descripcion;
	private int estatus;
	
	public Tipos_pago() {
		super();
	}

	public Tipos_pago(int idtipo_pago) {
		this();
		this.idtipo_pago = idtipo_pago;
	}

	

	public void setIdtipo_pago(int idtipo_pago) {
		this.idtipo_pago = idtipo_pago;
	}

	public void setTipo_pago(String tipo_pago) {
		this.tipo_pago = tipo_pago;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public int getIdtipo_pago() {
		return idtipo_pago;
	}

	public String getTipo_pago() {
		if (this.tipo_pago==null)
			return "";
		return tipo_pago;
	}

	public String getDescripcion() {
		if (this.descripcion==null)
			return "";
		return descripcion;
	}

	public int getEstatus() {
		return estatus;
	}
	
	
}
