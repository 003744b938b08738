/*
 * Mutable GenericModel bean with an int key, two strings and an int; the one-argument constructor
 * sets only idgasto.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Gastos implements GenericModel {
	
	private int idgasto;
	private String nombre;
	/**
	 * idcuenta is held as a String, unlike the int key, and its getter returns "" when it is null.
	 */
	private String idcuenta;
	/**
	 * polizaautomatica accepts any int; nothing here limits it to particular values.
	 */
	private int polizaautomatica;

	public Gastos() {
	}

	public Gastos(int idgasto) {
		this();
		this.idgasto = idgasto;
	}

	//setters...................
	public void setIdgasto(int idgasto) {
		this.idgasto = idgasto;
	}

	public  void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public  void setIdcuenta(String idcuenta) {
		this.idcuenta = idcuenta;
	}

	public void setPolizaautomatica(int polizaautomatica) {
		this.polizaautomatica = polizaautomatica;
	}

	//getters...................
	public int getIdgasto() {
		return this.idgasto;
	}

	public String getNombre() {
		if (this.nombre == null) {
			return "";
		}
		return this.nombre;
	}

	public String getIdcuenta() {
		if (this.idcuenta == null) {
			return "";
		}
		return this.idcuenta;
	}

	public  int getPolizaautomatica() {
		return this.polizaautomatica;
	}

}
