/*
 * Carries the fields of one idcatalogo_garantia record as a GenericModel. Each setter stores its
 * argument as is, the two String getters replace null with "", and the remaining getters return
 * fields unchanged.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Checklist_garantia implements GenericModel {
	private int idcatalogo_garantia;
	private String nombre;
	private String descripcion;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Checklist_garantia() {
	
	}

	/**
	 * Chains to the empty constructor, then fills only idcatalogo_garantia; estatus and idpersonal
	 * stay 0 and both Dates stay null.
	 */
	public Checklist_garantia(int idcatalogo_garantia) {
		this();
		this.idcatalogo_garantia = idcatalogo_garantia;
	}

	public void setIdcatalogo_garantia(int idcatalogo_garantia){
		this.idcatalogo_garantia = idcatalogo_garantia;
	}

	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public void setDescripcion(String descripcion){
		this.descripcion = descripcion;
	}

	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}

	public int getIdcatalogo_garantia(){
		return idcatalogo_garantia;
	}

	/**
	 * A null nombre, which is the state after either constructor, comes back as "" rather than
	 * null.
	 */
	public String getNombre(){
		if(nombre == null)
			return "";
		return nombre;
	}

	public String getDescripcion(){
		if(descripcion == null)
			return "";
		return descripcion;
	}

	public int getEstatus(){
		return estatus;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

}
