/*
 * Holds one entry with an idno_entrega_por id, a nombre, an estatus and a motivoasmys code, as a
 * bean set and read field by field; getNombre returns "" in place of null.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

public class Noentrega_bitacora implements GenericModel {

	private int idno_entrega_por;
	private String nombre;
	private int estatus;
	/**
	 * Plain int with no check; 0 when never set.
	 */
	private int motivoasmys;
	
		
	public Noentrega_bitacora() {
		super();		
	}
	
	/**
	 * Runs the no-argument constructor, then stores only the id.
	 */
	public Noentrega_bitacora(int idno_entrega_por) {
		this();
		this.idno_entrega_por = idno_entrega_por;
	}
	
	
	public void setIdno_entrega_por(int idno_entrega_por) {
		this.idno_entrega_por = idno_entrega_por;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setMotivoasmys(int motivoasmys) {
		this.motivoasmys = motivoasmys;
	}

	public int getIdno_entrega_por() {
		return idno_entrega_por;
	}

	public String getNombre() {
		if (this.nombre==null)
			return "";
		return nombre;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getMotivoasmys() {
		return motivoasmys;
	}
		
	
}
