/*
 * Holds one entry keyed by idno_entrega_por, with a short name, a description, a foto string and
 * an estatus, as a bean set and read field by field.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

public class No_entrega_por implements GenericModel{
		
	private int idno_entrega_por;
	private String nombre_corto;
	private String descripcion;
	/**
	 * Kept as a String only; nothing here loads or checks what it names.
	 */
	private String foto;
	private int estatus;
	
	
	public No_entrega_por() {
		super();
	}

	public No_entrega_por(int idno_entrega_por) {
		this();
		this.idno_entrega_por = idno_entrega_por;
	}
	
	public void setIdno_entrega_por(int idno_entrega_por) {
		this.idno_entrega_por = idno_entrega_por;
	}

	public void setNombre_corto(String nombre_corto) {
		this.nombre_corto = nombre_corto;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setFoto(String foto) {
		this.foto = foto;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}	

	public int getIdno_entrega_por() {
		return idno_entrega_por;
	}

	/**
	 * Returns "" for null, as do getDescripcion and getFoto, so no String getter of this class
	 * ever returns null.
	 */
	public String getNombre_corto() 
	{
		if (this.nombre_corto==null)
			return "";
		return this.nombre_corto;
	}

	public String getDescripcion() {
		if (this.descripcion==null)
			return "";
		return descripcion;
	}

	public String getFoto() {
		if (this.foto==null)
			return "";
		return foto;
	}

	public int getEstatus() {
		return estatus;
	}
	
		
	
}
