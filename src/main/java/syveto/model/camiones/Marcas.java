/*
 * Mutable record holding an int key, nombre_marca, the ints estatus, idpersonal and tipo, and
 * fechamod and horamod as separate Date fields. getNombre_marca returns "" in place of null. Every
 * other getter returns its field as stored, so unset dates read null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Marcas implements GenericModel {

	private int idmarcas;
	private String nombre_marca;
	/**
	 * estatus and tipo are plain ints, and no set of allowed values is enforced here. Both read 0
	 * until set.
	 */
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int tipo;
	
	
	public Marcas() {
		super();
	}


	/**
	 * Sets only idmarcas. For example, new Marcas(7).getNombre_marca() returns "" and
	 * getFechamod() returns null.
	 */
	public Marcas(int idmarcas) {
		this();
		
		this.idmarcas = idmarcas;
	}


	public void setIdmarcas(int idmarcas) {
		this.idmarcas = idmarcas;
	}


	public void setNombre_marca(String nombre_marca) {
		this.nombre_marca = nombre_marca;
	}


	public void setEstatus(int estatus) {
		this.estatus = estatus;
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


	public void setTipo(int tipo) {
		this.tipo = tipo;
	}


	public int getIdmarcas() {
		return idmarcas;
	}


	public String getNombre_marca() {
		if (nombre_marca == null) return "";
		return nombre_marca;
	}


	public int getEstatus() {
		return estatus;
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


	public int getTipo() {
		return tipo;
	}
}
