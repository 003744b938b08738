/*
 * Holds one row of id, nombre, estatus, idpersonal and the Date pair fechamod and horamod, with
 * plain setters and getters. It implements GenericModel, and the one-argument constructor sets
 * only id.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_ajustecita implements GenericModel {
	private int id;
	private String nombre;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Catalogo_ajustecita(){}
	public Catalogo_ajustecita(int id){
		this();
		this.id = id;
	}


	public void setId( int id ) {
		this.id = id;
	}


	public void setNombre( String nombre ) {
		this.nombre = nombre;
	}


	public void setEstatus( int estatus ) {
		this.estatus = estatus;
	}


	public void setIdpersonal( int idpersonal ) {
		this.idpersonal = idpersonal;
	}


	public void setFechamod( Date fechamod ) {
		this.fechamod = fechamod;
	}


	public void setHoramod( Date horamod ) {
		this.horamod = horamod;
	}

	// getters
	public int getId(){
		return this.id;
	}


	/**
	 * nombre is the only field with a null fallback, returning "". estatus and idpersonal default
	 * to 0 when unset.
	 */
	public String getNombre(){
		if (this.nombre==null)
			return "";
		return this.nombre;
	}


	public int getEstatus(){
		return this.estatus;
	}


	public int getIdpersonal(){
		return this.idpersonal;
	}


	public Date getFechamod(){
		return this.fechamod;
	}


	public Date getHoramod(){
		return this.horamod;
	}

	
}
