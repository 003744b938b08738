/*
 * Holds one row of idcat_cargatarde, descripcion and a single Date, fecha_mod, with plain setters
 * and getters. It implements GenericModel.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_cargatarde implements GenericModel {
	private int idcat_cargatarde;
	private String descripcion;
	private Date fecha_mod;
	
	public Catalogo_cargatarde(){}
	public Catalogo_cargatarde(int idcat_cargatarde){
		this();
		this.idcat_cargatarde = idcat_cargatarde;
	}


	public void setIdcat_cargatarde( int idcat_cargatarde ) {
		this.idcat_cargatarde = idcat_cargatarde;
	}


	public void setDescripcion( String descripcion ) {
		this.descripcion = descripcion;
	}


	public void setFecha_mod( Date fecha_mod ) {
		this.fecha_mod = fecha_mod;
	}

	// getters
	public int getIdcat_cargatarde(){
		return this.idcat_cargatarde;
	}


	/**
	 * descripcion returns "" when null. fecha_mod, by contrast, comes back null until setFecha_mod
	 * is called, since neither constructor sets it.
	 */
	public String getDescripcion(){
		if (this.descripcion==null)
			return "";
		return this.descripcion;
	}


	public Date getFecha_mod(){
		return this.fecha_mod;
	}

	
}
