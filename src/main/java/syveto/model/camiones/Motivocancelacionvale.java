/*
 * Mutable record holding an int key, nombre and descripcion texts, idpersonal, fechamod and
 * horamod, and two int fields, estatus and bonificavale. The two text getters return "" in place
 * of null, so callers can concatenate or compare the results without a null check. The Date
 * getters can still return null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivocancelacionvale implements GenericModel {

	private int idmotivo;
	private String nombre;
	private String descripcion;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int estatus;
	/**
	 * Kept as a plain int with no check, so any int is stored and returned unchanged.
	 */
	private int bonificavale;
	
	
	public Motivocancelacionvale() {
		super();
	}


	/**
	 * Leaves nombre and descripcion null, which getNombre and getDescripcion report as "".
	 */
	public Motivocancelacionvale(int idmotivo) {
		this();
		
		this.idmotivo = idmotivo;
	}


	public void setIdmotivo(int idmotivo) {
		this.idmotivo = idmotivo;
	}


	public void setNombre(String nombre) {
		this.nombre = nombre;
	}


	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}


	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}


	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}


	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}


	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}


	public void setBonificavale(int bonificavale) {
		this.bonificavale = bonificavale;
	}


	public int getIdmotivo() {
		return idmotivo;
	}


	public String getNombre() {
		if (nombre == null) return "";
		return nombre;
	}


	public String getDescripcion() {
		if (descripcion == null) return "";
		return descripcion;
	}


	public int getIdpersonal() {
		return idpersonal;
	}


	public Date getFechamod() {
		return fechamod;
	}


	public Date getHoramod() {
		return horamod;
	}


	public int getEstatus() {
		return estatus;
	}


	public int getBonificavale() {
		return bonificavale;
	}
}
