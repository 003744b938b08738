/*
 * Mutable record with an int key, four text fields (modelo, cargador, condiciones, observaciones)
 * and an int idpersonal, and no Date fields. Each text getter turns null into "", so a record
 * built with only its key reports four empty strings.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Nextel_inventario implements GenericModel {

	private int id_nextel_inventario;
	private String modelo;
	/**
	 * Kept as free text, so whatever string the setter receives is returned unchanged, and null
	 * comes back as "".
	 */
	private String cargador;
	private String condiciones;
	private String observaciones;
	private int idpersonal;
	
	
	public Nextel_inventario() {
		super();
	}


	/**
	 * Only the key is set. idpersonal stays 0 until setIdpersonal runs.
	 */
	public Nextel_inventario(int id_nextel_inventario) {
		this();
		
		this.id_nextel_inventario = id_nextel_inventario;
	}


	public void setId_nextel_inventario(int id_nextel_inventario) {
		this.id_nextel_inventario = id_nextel_inventario;
	}


	public void setModelo(String modelo) {
		this.modelo = modelo;
	}


	public void setCargador(String cargador) {
		this.cargador = cargador;
	}


	public void setCondiciones(String condiciones) {
		this.condiciones = condiciones;
	}


	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}


	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}


	public int getId_nextel_inventario() {
		return id_nextel_inventario;
	}


	public String getModelo() {
		if (modelo == null) return "";
		return modelo;
	}


	public String getCargador() {
		if (cargador == null) return "";
		return cargador;
	}


	public String getCondiciones() {
		if (condiciones == null) return "";
		return condiciones;
	}


	public String getObservaciones() {
		if (observaciones == null) return "";
		return observaciones;
	}


	public int getIdpersonal() {
		return idpersonal;
	}
}
